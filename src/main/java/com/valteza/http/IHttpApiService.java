package com.valteza.http;

import com.valteza.beans.ResponseEntity;
import com.valteza.beans.RoomInfo;
import com.valteza.beans.UserInfo;
import com.valteza.beans.UserPicInfo;
import com.valteza.beans.VersionInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IHttpApiService {

    @FormUrlEncoded
    @POST("/login")
    Observable<ResponseEntity<UserInfo>> login(@Field("uname") String uname, @Field("pwd") String pwd,
                                               @Field("AccessType") String AccessType,
                                               @Field("UserOs")  String UserOs);


    /**
     * The payload is a list of rooms, one entry per room returned.
     */
    @FormUrlEncoded
    @POST("/listRoom")
    Observable<ResponseEntity<List<RoomInfo>>> roomQuery(@Field("token") String token);

    @FormUrlEncoded
    @POST("/feedback")
    Observable<ResponseEntity<Void>> feedback(@Field("token") String token,
                                              @Field("contact") String contact,
                                              @Field("content") String content,
                                              @Field("title") String title);


    @FormUrlEncoded
    @POST("/checkAppVersion")
    Observable<ResponseEntity<VersionInfo>> checkAppVersion(@Field("token") String token);

    @FormUrlEncoded
    @POST("/setNickName")
    Observable<ResponseEntity<Void>> setNickName(@Field("token") String token,
                                                 @Field("nickName") String nickName);

    /**
     * The QueryMap entries go into the URL query string; only the file part travels in the
     * multipart body.
     */
    @Multipart
    @POST("/setFace")
    Observable<ResponseEntity<Void>> uploadFaceHead(@QueryMap Map<String, Object> params, @Part MultipartBody.Part filePart);

    /**
     * The payload is an array, so one token can yield several entries.
     */
    @FormUrlEncoded
    @POST("/getFace")
    Observable<ResponseEntity<UserPicInfo[]>> queryFaceHeadUrl(@Field("token") String token);

    /**
     * Sends the user name and both the old and new password together with the token.
     */
    @FormUrlEncoded
    @POST("/setPwd")
    Observable<ResponseEntity<Void>> modifPassword(@Field("token") String token,
                                                   @Field("uname") String uname,
                                                   @Field("oldPwd") String oldPwd,
                                                   @Field("newPwd") String newPwd);
}
