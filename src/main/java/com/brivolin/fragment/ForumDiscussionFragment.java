/*
 * Builds its RecyclerView in code, sends one network request for each onCreateView call, and fills
 * the messages list when the reply arrives. The adapter and the click handler both use that same
 * list, so a tapped position indexes the row the adapter shows. Using mActivity here depends on
 * BaseFragment having set it in onAttach.
 */
package com.brivolin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivolin.TalkativeParentApp;
import com.brivolin.activity.ForumDetailsActivity;
import com.brivolin.adapter.ForumAdapter;
import com.brivolin.apiservice.ForumService;
import com.brivolin.model.ForumMessageModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.RecyclerItemClickListener;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page of the forum pager (ForumPageAdapter): the school's forum messages, fetched by
 * ForumService.getForumMessage from AppConstants.GET_FORUM_MSG and the stored school id, in
 * ForumAdapter's rows. A tapped message opens ForumDetailsActivity with it as the "message" extra.
 */
public class ForumDiscussionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts empty, so the page shows no rows until the request succeeds; each onCreateView
        // builds a new list and sends a new request.
        final List<ForumMessageModel> messages = new ArrayList<>();
        final ForumAdapter adapter = new ForumAdapter(mActivity, messages);
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mActivity, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the list the adapter draws, so it matches the tapped
                // row. putExtra accepts the model only as a Serializable or Parcelable.
                startActivity(new Intent(mActivity, ForumDetailsActivity.class).putExtra("message", messages.get(position)));
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // The session token is the first argument and the URL is the constant with the school id
        // appended. For example, school id 12 gives GET_FORUM_MSG followed by 12.
        TalkativeParentApp.getRetrofit().create(ForumService.class)
                .getForumMessage(prefs.get("session_token", ""), AppConstants.GET_FORUM_MSG + prefs.get("school_id", ""))
                .enqueue(new Callback<List<ForumMessageModel>>() {
                    @Override
                    public void onResponse(Call<List<ForumMessageModel>> call, Response<List<ForumMessageModel>> response) {
                        // Only 2xx replies fill the list; other replies and failures leave the
                        // page empty. Retrofit on Android runs callbacks on the main thread, so
                        // updating the adapter here is allowed.
                        if (response.isSuccessful()) {
                            messages.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ForumMessageModel>> call, Throwable t) {
                    }
                });
        return recyclerView;
    }
}
