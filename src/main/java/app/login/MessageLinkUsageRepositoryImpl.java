/*
 * Posts message-link usage through the app Retrofit client and hands the reply to a
 * MessageLinkView. A 200 body goes to showMessageLinkUsage, while error statuses and network
 * failures go to showMessageLinkError with a message.
 */
package app.login;

import android.util.Log;

import androidx.annotation.NonNull;

import app.view.MessageLinkView;

import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.MessageLinkUsageModel;
import com.welleren.mvp.mvp.model.RequestMessageLinkUsageModel;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageLinkUsageRepositoryImpl implements MessageLinkUsageRepository {

    /**
     * Set once by the constructor and used by every callback.
     */
    private MessageLinkView  listener;

    public MessageLinkUsageRepositoryImpl(MessageLinkView view){
        this.listener = view;
    }

    @Override
    public void sendLinkUsage(Map<String, String> header, RequestMessageLinkUsageModel dataModel) {

        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // Logs the request body as JSON at error level under the tag "gso" before sending.
        Log.e("gso", new Gson().toJson(dataModel));
        // The header map is passed through unchanged, together with AppConstants.CACHED_STRING and
        // the data model.
        Call<MessageLinkUsageModel> call = request.messageLinkClickUpdate(AppConstants.CACHED_STRING, header,dataModel);
        call.enqueue(new Callback<MessageLinkUsageModel>() {

            @Override
            public void onResponse(@NonNull Call<MessageLinkUsageModel> call, @NonNull Response<MessageLinkUsageModel> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        listener.showMessageLinkUsage(response.body());
                    }
                } else {
                    listener.showMessageLinkError(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageLinkUsageModel> call, @NonNull Throwable e) {
                // Only the failure path checks the listener and the throwable for null before
                // reporting.
                if (listener != null && e != null){
                    listener.showMessageLinkError(e.getMessage());
                }
            }
        });
    }
}
