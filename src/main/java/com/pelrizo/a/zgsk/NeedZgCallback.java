/*
 * Decides from a network reply whether to show a promotion dialog. A failed call, or a reply whose
 * body, data or need flag is missing or not "1", makes the callback receive 2. A flag of "1"
 * passes the activity, seconds and callback to PromotionNsDialog instead of invoking the callback
 * here.
 */
package com.pelrizo.a.zgsk;

import androidx.fragment.app.FragmentActivity;

import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.a.model.ZGResultModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NeedZgCallback implements Callback<ApiResponse<ZGResultModel>> {

  final FragmentActivity activity;

  final double seconds;

  final Function1<Integer, Unit> callback;

  NeedZgCallback(FragmentActivity activity, double seconds, Function1<? super Integer, Unit> callback) {
    this.activity = activity;
    this.seconds = seconds;
    // The cast drops the wildcard so invoke(2) compiles; a function that accepts any supertype of
    // Integer also accepts an Integer.
    this.callback = (Function1<Integer, Unit>) callback;
  }

  @Override
  public void onFailure(Call<ApiResponse<ZGResultModel>> call, Throwable throwable) {
    callback.invoke(2);
  }

  @Override
  public void onResponse(Call<ApiResponse<ZGResultModel>> call, Response<ApiResponse<ZGResultModel>> response) {
    ZGResultModel guide;
    ApiResponse<ZGResultModel> body = response.body();
    if (body == null) {
      guide = null;
    } else {
      guide = body.getData();
    }

    String needZg;
    if (guide == null) {
      needZg = null;
    } else {
      needZg = guide.getNeedZg();
    }

    // Constant-first equals also covers a null flag: null, "0" or "true" all take the else branch
    // and answer 2.
    if ("1".equals(needZg)) {
      PromotionNsDialog.Companion.showDialog(activity, seconds, callback);
    } else {
      callback.invoke(2);
    }
  }
}
