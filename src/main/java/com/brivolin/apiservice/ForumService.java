/*
 * Declares authenticated Retrofit reads for forum data: the comments of one forum within a school,
 * and messages from an address the caller builds.
 */
package com.brivolin.apiservice;

import com.brivolin.model.ForumCommentsModel;
import com.brivolin.model.ForumMessageModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ForumService {
    /**
     * Both ids are passed as query parameters.
     */
    @GET("api/GetForumComments")
    Call<List<ForumCommentsModel>> getFromComments(@Header("AuthToken") String apiToken,
                                                   @Query("schoolid") String school_id,
                                                   @Query("forumid") String forum_id);

    @GET
    Call<List<ForumMessageModel>> getForumMessage(@Header("AuthToken") String apiToken,
                                                  @Url String url);
}
