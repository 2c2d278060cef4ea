/*
 * Holds one user's account-binding details: a plain email, a name, id and email for each of
 * facebook, google, twitter and apple, and a name and id for gamecenter. Values come in through
 * the 15-argument constructor or the setters. They go out through the getters, toString or
 * toJsonObject. Only some getters turn null into an empty string, so callers must know which
 * fields can come back null.
 */
package com.ixraro.newsdk.game.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountInfo {
    /**
     * Plain email field, kept apart from the email fields that belong to each provider below.
     */
    private String email;
    private String facebook;
    private String facebookId;
    private String facebookEmail;
    private String google;
    private String googleId;
    private String googleEmail;
    private String twitter;
    private String twitterId;
    private String twitterEmail;
    private String apple;
    private String appleId;
    private String appleEmail;
    private String gamecenter;
    private String gamecenterId;

    public BindAccountInfo() {
    }

    /**
     * All 15 parameters are Strings taken by position, so swapping two of them still compiles. The
     * order is email, then the name, id and email of facebook, google, twitter and apple in turn,
     * then the gamecenter name and id.
     */
    public BindAccountInfo(String email, String facebook, String facebookId, String facebookEmail, String google, String googleId, String googleEmail
    ,String twitter,String twitterId, String twitterEmail,String apple,String appleId, String appleEmail, String gamecenter, String gamecenterId) {
        this.email = email;
        this.facebook = facebook;
        this.facebookId = facebookId;
        this.facebookEmail = facebookEmail;
        this.google = google;
        this.googleId = googleId;
        this.googleEmail = googleEmail;

        this.twitter = twitter;
        this.twitterId = twitterId;
        this.twitterEmail = twitterEmail;
        this.apple = apple;
        this.appleId = appleId;
        this.appleEmail = appleEmail;
        this.gamecenter = gamecenter;
        this.gamecenterId = gamecenterId;
    }

    /**
     * The apple, gamecenter and provider email getters return the raw field, which may be null.
     * The getters for email and for the facebook, google and twitter names and ids return ""
     * instead.
     */
    public String getApple() {
        return apple;
    }

    public String getAppleEmail() {
        return appleEmail;
    }

    public String getAppleId() {
        return appleId;
    }

    /**
     * Null becomes "", so a fresh BindAccountInfo() gives "" here while getApple() gives null.
     */
    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getFacebook() {
        return facebook == null ? "" : facebook;
    }

    public String getFacebookEmail() {
        return facebookEmail;
    }

    public String getFacebookId() {
        return facebookId == null ? "" : facebookId;
    }

    public String getGamecenter() {
        return gamecenter;
    }

    public String getGamecenterId() {
        return gamecenterId;
    }

    public String getGoogle() {
        return google == null ? "" : google;
    }

    public String getGoogleEmail() {
        return googleEmail;
    }

    public String getGoogleId() {
        return googleId == null ? "" : googleId;
    }

    public String getTwitter() {
        return twitter == null ? "" : twitter;
    }

    public String getTwitterEmail() {
        return twitterEmail;
    }

    public String getTwitterId() {
        return twitterId == null ? "" : twitterId;
    }
    /**
     * Setters store values as given, null included, with no checks.
     */
    public void setApple(String apple) {
        this.apple = apple;
    }

    public void setAppleEmail(String appleEmail) {
        this.appleEmail = appleEmail;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setFacebookEmail(String facebookEmail) {
        this.facebookEmail = facebookEmail;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGamecenter(String gamecenter) {
        this.gamecenter = gamecenter;
    }

    public void setGamecenterId(String gamecenterId) {
        this.gamecenterId = gamecenterId;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public void setGoogleEmail(String googleEmail) {
        this.googleEmail = googleEmail;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setTwitterEmail(String twitterEmail) {
        this.twitterEmail = twitterEmail;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    @Override
    public String toString() {
    // Reads the raw fields, so unset values print as the text null rather than the empty string
    // the getters give.
    return "BindAccountInfo{" +
                "email='" + email + '\'' +
                ", facebook='" + facebook + '\'' +
                ", facebookId='" + facebookId + '\'' +
                ", facebookEmail='" + facebookEmail + '\'' +
                ", google='" + google + '\'' +
                ", googleId='" + googleId + '\'' +
                ", googleEmail='" + googleEmail + '\'' +
                ", twitter='" + twitter + '\'' +
                ", twitterId='" + twitterId + '\'' +
                ", twitterEmail='" + twitterEmail + '\'' +
                ", apple='" + apple + '\'' +
                ", appleId='" + appleId + '\'' +
                ", appleEmail='" + appleEmail + '\'' +
                ", gamecenter='" + gamecenter + '\'' +
                ", gamecenterId='" + gamecenterId + '\'' +
                '}';
    }

    /**
     * Builds a new JSONObject on each call from the raw fields. In org.json, put with a null value
     * removes the key, so unset fields are left out of the object rather than written as empty
     * strings. Example: with only email set to "x", the result is {"email":"x"}.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email",email);
            jsonObject.put("google",google);
            jsonObject.put("googleId",googleId);
            jsonObject.put("googleEmail",googleEmail);

            jsonObject.put("facebook",facebook);
            jsonObject.put("facebookId",facebookId);
            jsonObject.put("facebookEmail",facebookEmail);

            jsonObject.put("twitter",twitter);
            jsonObject.put("twitterId",twitterId);
            jsonObject.put("twitterEmail",twitterEmail);

            jsonObject.put("apple",apple);
            jsonObject.put("appleId",appleId);
            jsonObject.put("appleEmail",appleEmail);

            jsonObject.put("gamecenter",gamecenter);
            jsonObject.put("gamecenterId",gamecenterId);

        } catch (JSONException e) {
            // If any put throws, the stack trace is printed and the object filled so far is still
            // returned.
            e.printStackTrace();
        }

        return jsonObject;
    }
}
