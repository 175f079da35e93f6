/*
 * Turns the error body of a failed Retrofit response into an APIError, using the converter of the
 * app-wide Retrofit instance. If conversion throws an IOException, it returns a freshly
 * constructed APIError instead.
 */
package com.welleren.mvp.utils;

import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.network.RetrofitClient;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ApiErrorParser {

    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter = RetrofitClient.getAppRetrofit().responseBodyConverter(APIError.class, new Annotation[0]);
        APIError error;
        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new APIError();
        }
        return error;
    }
}
