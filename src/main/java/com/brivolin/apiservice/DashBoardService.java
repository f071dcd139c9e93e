/*
 * Declares the authenticated Retrofit calls the dashboard makes. They read profile, children and
 * school data, and post uploads, device ids, feedback and an opt-in choice, each with the token in
 * the AuthToken header.
 */
package com.brivolin.apiservice;

import com.brivolin.data.network.response.GeneralResponse;
import com.brivolin.model.Child;
import com.brivolin.model.FeedBackModel;
import com.brivolin.model.SaveDeviceIdModel;
import com.brivolin.model.SchoolContactsModel;
import com.brivolin.model.SimpleStatusModel;
import com.brivolin.model.TabVisibleModel;
import com.brivolin.model.UploadFileModel;
import com.brivolin.model.UploadFileResponseModel;
import com.brivolin.model.UserProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DashBoardService {
    @GET("api/AppUser/GetProfile")
    Call<UserProfile> getUserProfile(@Header("AuthToken") String apiToken);


    /**
     * The reply is parsed as a list of Child, the same model the dashboard card adapter displays.
     */
    @GET("api/Child/GetChildrenV2Mapping")
    Call<List<Child>> getchildren(@Header("AuthToken") String apiToken);

    /**
     * The file goes in the request body as an UploadFileModel, and the reply is parsed as an
     * UploadFileResponseModel.
     */
    @POST("api/Storage/UploadFilev2")
    Call<UploadFileResponseModel> uploadFile(@Header("AuthToken") String apiToken, @Body UploadFileModel file);

    @POST("api/AppUser/PostAppUserDevicev2")
    Call<GeneralResponse> saveDeiceId(@Header("AuthToken") String apiToken, @Body SaveDeviceIdModel saveDeviceIdModel);

    @POST("api/AppUser/SendFeedbackV2")
    Call<SimpleStatusModel> sendFeedback(@Header("AuthToken") String apiToken, @Body FeedBackModel feedBackModel);

    /**
     * The schoolId argument goes out as the schoolid query parameter, so callers pass a school
     * id.
     */
    @GET("api/AppUser/api/GetSchoolContacts?")
    Call<List<SchoolContactsModel>> getSchoolContacts(@Header("AuthToken") String apiToken, @Query("schoolid") String schoolId);

    /**
     * Uses the same schoolid query parameter as getSchoolContacts and returns a list of
     * TabVisibleModel.
     */
    @GET("api/AppUser/GetSchoolDetails")
    Call<List<TabVisibleModel>> getSchoolDetails(@Header("AuthToken") String apiToken, @Query("schoolid") String schoolId);

    /**
     * The choice goes in string form as the isYes query parameter of a POST that has no body.
     */
    @POST("api/AppUser/SetOfferOptIn?")
    Call<SimpleStatusModel> enableAdminNotifications(@Header("AuthToken") String apiToken, @Query("isYes") String isYes);
}
