/*
 * Posts the team-release request once on create and inflates one item_release row per Release into
 * a plain LinearLayout, with no recycling or paging. The toolbar's home arrow closes the screen
 * through onSupportNavigateUp, and a failed request shows the exception message as a toast.
 */
package com.pelvorio.v5;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelvorio.v5.callback.JsonCallback;
import com.pelvorio.v5.callback.LzyResponse;
import com.pelvorio.v5.comm.API.APIUrl;
import com.pelvorio.v5.entity.article.Release;
import com.pelvorio.v5.utils.ToastUtil;

import java.util.List;

/**
 * Team circle opened from a push: the posts of the signed-in staff's team (author, text, time).
 */
public class ScTeamTuwenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_tuwen);
        ((TextView) findViewById(R.id.title)).setText("团队圈");
        // The layout's toolbar becomes the action bar, so the up arrow set below is routed to
        // onSupportNavigateUp.
        setSupportActionBar((Toolbar) findViewById(R.id.title_toolbar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow and its icon are set only when it
        // is present.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        LinearLayout list = findViewById(R.id.release_list);
        // The body's data list becomes rows in the order received; an empty list leaves the
        // container empty with no placeholder.
        OkGo.<LzyResponse<List<Release>>>post(APIUrl.RELEASE_TEAM)
                .execute(new JsonCallback<LzyResponse<List<Release>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Release>>> response) {
                        for (Release release : response.body().data) {
                            // Passing the parent with attachToRoot false gives the row the list's
                            // layout params, while addView below does the attaching.
                            View item = getLayoutInflater().inflate(R.layout.item_release, list, false);
                            ((TextView) item.findViewById(R.id.release_name)).setText(release.getName());
                            ((TextView) item.findViewById(R.id.release_content)).setText(release.getContent());
                            ((TextView) item.findViewById(R.id.release_time)).setText(release.getAdd_time());
                            list.addView(item);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Release>>> response) {
                        // On failure no rows are added and only the exception's message is
                        // toasted.
                        ToastUtil.toast(ScTeamTuwenActivity.this, response.getException().getMessage());
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
