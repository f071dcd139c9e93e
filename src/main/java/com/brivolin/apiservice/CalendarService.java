/*
 * Declares Retrofit calls for calendar data: the event list of one school and the details of one
 * event by id, each sending the token in the AuthToken header.
 */
package com.brivolin.apiservice;

import com.brivolin.model.CalendarEventAPIModel;
import com.brivolin.model.EventItemModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CalendarService {
    @GET("api/App_ReadCalendarEvents/App")
    Call<CalendarEventAPIModel> getCalenderEvents(@Header("AuthToken") String apiToken, @Query("Schoolid") String schoolId);

    @GET("api/App_ReadCalendarEventsById/App")
    Call<List<EventItemModel>> getEventDetail(@Header("AuthToken") String apiToken, @Query("Eventid") String Eventid);
}
