/*
 * Holds the outcome of a login: the login type, token and id, the open token, open id and union
 * id, and profile data such as name, email, picture URLs, gender and age range. Values come in
 * through the 13-argument constructor or the setters. They go out through the getters, toString or
 * toJsonObject. equals and hashCode use all 13 raw fields, while most getters map null to "". Two
 * objects that read the same through the getters can therefore still be unequal.
 */
package com.ixraro.newsdk.game.bean;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, so default Java serialization covers the whole object.
 */
public class LoginResult implements Serializable {
    private String loginType;
    private String token;
    private String id;
    private String openToken;
    private String openId;
    private String unionId;
    private String name;
    private String email;
    private String photoUrl;
    private String profilePictureUrl;
    private String accountLinkUrl;
    private String gender;
    private String agerange;

    public LoginResult() {
    }

    /**
     * All 13 parameters are Strings taken by position, in the same order as the fields, so a
     * swapped pair still compiles.
     */
    public LoginResult(String loginType, String token, String id, String openToken, String openId, String unionId, String name,
                       String email, String photoUrl, String profilePictureUrl, String accountLinkUrl,
                       String gender, String agerange) {
        this.loginType = loginType;
        this.token = token;
        this.id = id;
        this.openToken = openToken;
        this.openId = openId;
        this.unionId = unionId;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        this.profilePictureUrl = profilePictureUrl;
        this.accountLinkUrl = accountLinkUrl;
        this.gender = gender;
        this.agerange = agerange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means a BindResult never equals a
        // LoginResult, even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        LoginResult other = (LoginResult) o;
        // Returns true only when all 13 fields match under the null-safe Objects.equals; the
        // negated OR stops at the first field that differs. Example: token is null on one side and
        // "" on the other, so this gives false, even though getToken returns "" for both.
        return !(!Objects.equals(loginType, other.loginType)
                || !Objects.equals(token, other.token)
                || !Objects.equals(id, other.id)
                || !Objects.equals(openToken, other.openToken)
                || !Objects.equals(openId, other.openId)
                || !Objects.equals(unionId, other.unionId)
                || !Objects.equals(name, other.name)
                || !Objects.equals(email, other.email)
                || !Objects.equals(photoUrl, other.photoUrl)
                || !Objects.equals(profilePictureUrl, other.profilePictureUrl)
                || !Objects.equals(accountLinkUrl, other.accountLinkUrl)
                || !Objects.equals(gender, other.gender)
                || !Objects.equals(agerange, other.agerange));
    }

    public String getAccountLinkUrl() {
        return accountLinkUrl == null ? "" : accountLinkUrl;
    }

    public String getAgerange() {
        return agerange == null ? "" : agerange;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getLoginType() {
        return loginType == null ? "" : loginType;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getOpenId() {
        return openId == null ? "" : openId;
    }

    /**
     * Unlike the other getters, this returns the raw field, so it can be null.
     */
    public String getOpenToken() {
        return openToken;
    }

    public String getPhotoUrl() {
        return photoUrl == null ? "" : photoUrl;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl == null ? "" : profilePictureUrl;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getUnionId() {
        return unionId == null ? "" : unionId;
    }

    @Override
    public int hashCode() {
        // Hashes the same 13 fields that equals compares, so equal objects get equal hash codes,
        // as HashMap and HashSet require.
        return Objects.hash(loginType,
                token,id,openToken,openId,unionId,name,email, photoUrl,profilePictureUrl,accountLinkUrl
                ,gender,agerange);
    }

    /**
     * Setters store values with no checks, so null may be set; most getters later read it back as
     * "".
     */
    public void setAccountLinkUrl(String accountLinkUrl) {
        this.accountLinkUrl = accountLinkUrl;
    }

    public void setAgerange(String agerange) {
        this.agerange = agerange;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset values show as null rather than "".
        return "LoginResult{" +
                "loginType='" + loginType + '\'' +
                ", token='" + token + '\'' +
                ", id='" + id + '\'' +
                ", openToken='" + openToken + '\'' +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", profilePictureUrl='" + profilePictureUrl + '\'' +
                ", accountLinkUrl='" + accountLinkUrl + '\'' +
                ", gender='" + gender + '\'' +
                ", agerange='" + agerange + '\'' +
                '}';
    }

    /**
     * Builds a new JSONObject on each call from the raw fields. org.json drops a key whose put
     * value is null, so unset fields are left out, and a default LoginResult() gives {}.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginType",loginType);
            jsonObject.put("token",token);
            jsonObject.put("id",id);
            jsonObject.put("openToken",openToken);
            jsonObject.put("openId",openId);
            jsonObject.put("unionId",unionId);
            jsonObject.put("name",name);
            jsonObject.put("email",email);
            jsonObject.put("photoUrl",photoUrl);
            jsonObject.put("profilePictureUrl",profilePictureUrl);
            jsonObject.put("accountLinkUrl",accountLinkUrl);
            jsonObject.put("gender",gender);
            jsonObject.put("agerange",agerange);
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
