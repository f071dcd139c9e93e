/*
 * Declares the Retrofit calls for the sounding board. They read a school's categories, paged
 * message lists, one message's thread and a child's unread count, and they post new messages and
 * comments on a message.
 */
package com.brivolin.apiservice;

import com.brivolin.model.CategoryModel;
import com.brivolin.model.ItemModel;
import com.brivolin.model.SBCommentsDetailModel;
import com.brivolin.model.SBMessageChatModel;
import com.brivolin.model.SBPushNotificatoinCountModel;
import com.brivolin.model.SbMessageResponseModel;
import com.brivolin.model.SimpleStatusModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Sounding-board endpoints. Every call sends the auth token in the
 * AuthToken header.
 */
public interface SoundingBoardService {
    /**
     * Categories are looked up by school id, sent as the schoolid query parameter.
     */
    @GET("api/GetCategoryListV2/App?")
    Call<List<CategoryModel>> getCatagoryList(@Header("AuthToken") String apiToken, @Query("schoolid") String schoolId);

    /**
     * Posts a new message as an SBMessageChatModel body; the reply is parsed as a
     * SimpleStatusModel.
     */
    @POST("api/PostSBMessageV2/App")
    Call<SimpleStatusModel> postSbPrivateMsg(@Header("AuthToken") String apiToken,
                                             @Body SBMessageChatModel sbChatsDetailModel);

    /**
     * Posts a comment on an existing message as an SBCommentsDetailModel body.
     */
    @POST("api/PostSBPrivateAndPublicMessageByMessageIdV2")
    Call<SimpleStatusModel> PostSbCommentsMessage(@Header("AuthToken") String apiToken,
                                                  @Body SBCommentsDetailModel sbCommentsDetailModel);

    /**
     * Returns the items of one message, found by its id in the messageid query parameter.
     */
    @GET("api/GetSBPrivateAndPublicMessageByMessageIdV2?")
    Call<List<ItemModel>> getSbMessageDetailsByid(@Header("AuthToken") String apiToken, @Query("messageid") String msgId);


    /**
     * Filters by type, school, parent and child, all passed as strings. Paging uses PageSize then
     * pageNumber, in that order, as the last two arguments.
     */
    @GET("api/GetSBPrivateAndPublicMessageV2?")
    Call<SbMessageResponseModel> getSbMessages(@Header("AuthToken") String apiToken,
                                               @Query("Type") String type,
                                               @Query("schoolid") String schoolId,
                                               @Query("parentid") String parentId,
                                               @Query("Childid") String childId,
                                               @Query("PageSize") int pageSize,
                                               @Query("pageNumber") int pageNumber
    );



    /**
     * Fetches the unread count for one child, whose id is sent as the Childid query parameter.
     */
    @GET("api/SBUnreadMessageCount?")
    Call<SBPushNotificatoinCountModel> getSBPushNotificationCount(@Header("AuthToken") String apiToken, @Query("Childid") String childId);

}
