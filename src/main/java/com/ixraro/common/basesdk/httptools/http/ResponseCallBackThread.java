/*
 * Choices of thread for response callbacks; RequestOption defaults to MAIN_THREAD.
 */
package com.ixraro.common.basesdk.httptools.http;

public enum ResponseCallBackThread{
    MAIN_THREAD,
    WORK_THREAD

}
