/*
 * Declares the two sign-in calls, both POSTing a Login body with no auth token: the first starts
 * the login and the second validates a code.
 */
package com.brivolin.apiservice;

import com.brivolin.data.network.response.LoginResponse;
import com.brivolin.data.network.response.OtpValidationResponse;
import com.brivolin.model.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {
    @POST("api/Account/Prelogin2")
    Call<LoginResponse> login(@Body Login loginModel);

    @POST("api/Account/Validate2")
    Call<OtpValidationResponse> verifyCode(@Body Login loginModel);
}
