/*
 * Declares authenticated Retrofit reads for a school and child's notice-board messages, the
 * details of one notification, and admin notifications; both list calls are paged.
 */
package com.brivolin.apiservice;

import com.brivolin.model.NBAdminMessageModel;
import com.brivolin.model.NbResponseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface NotificationService {
    @GET("api/AppUser/api/GetNoticeBoardMsg?")
    Call<NbResponseModel> getSchoolNotifications(@Header("AuthToken") String apiToken,
                                                 @Query("SchoolId") String school_id,
                                                 @Query("ChildId") String child_id,
                                                 @Query("PageSize") int pageSize,
                                                 @Query("pageNumber") int pageNumber);


    /**
     * Looks up one notification by id, with MessageType sent as an integer query parameter.
     */
    @GET("api/AppUser/GetNotificationDetails?")
    Call<NBAdminMessageModel> getSchoolNotificationApi_byId(@Header("AuthToken") String apiToken,
                                                            @Query("id") String id,
                                                            @Query("MessageType") int MessageType);

    /**
     * The Java arguments come in page-number then page-size order, the reverse of
     * getSchoolNotifications. Swapping positions would exchange the two values with no compile
     * error.
     */
    @GET("api/AppUser/GetAdminNotifications?")
    Call<NbResponseModel> getAdminNotifications(@Header("AuthToken") String apiToken,
                                                @Query("page") int pageNumber,
                                                @Query("pageSize") int pageSize);
}
