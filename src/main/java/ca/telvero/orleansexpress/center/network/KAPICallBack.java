package ca.telvero.orleansexpress.center.network;

import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.model.kapi.KAPIError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Splits a KAPI answer: a 2xx status goes to success with its body; any other status goes to
 * failure with an HttpException and the KAPIError read from the error body (null when it can't be
 * read); a call that got no answer goes to failure with only its throwable.
 */
public abstract class KAPICallBack<T> implements Callback<T> {

    public abstract void success(Response<T> response, T body);

    public abstract void failure(Response<T> response, Throwable throwable, KAPIError kapiError);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response, response.body());
        } else {
            failure(response, new HttpException(response), readError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        failure(null, throwable, null);
    }

    private static KAPIError readError(Response<?> response) {
        try {
            return BaseRepository.getGsonInstance().fromJson(response.errorBody().charStream(), KAPIError.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
