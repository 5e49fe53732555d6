/*
 * Retrofit service interface: both getUser overloads POST to the relative path information, one
 * sending a UserRequest body and one a bare String, and getPath POSTs a PathRequest to path; every
 * reply is parsed into a Response wrapper.
 */
package com.belmelia.go.network;

import com.belmelia.go.model.Path;
import com.belmelia.go.model.User;
import com.belmelia.go.network.request.PathRequest;
import com.belmelia.go.network.request.UserRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;

public interface IRequests {

    @HTTP(path = "information", method = "POST", hasBody = true)
    Call<Response<User>> getUser(@Body UserRequest userRequest);

    @HTTP(path = "information", method = "POST", hasBody = true)
    Call<Response<User>> getUser(@Body String userNumber);

    @HTTP(path = "path", method = "POST", hasBody = true)
    Call<Response<Path>> getPath(@Body PathRequest pathRequest);
}
