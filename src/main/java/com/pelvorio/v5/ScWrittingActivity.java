/*
 * Article detail page built as a template: title() and url() are the hooks a subclass overrides to
 * change the toolbar text and the endpoint, while the layout and the "id" request stay shared.
 * onCreate posts the "id" extra to url() and fills the title, time and content from the response's
 * data, or toasts the error.
 */
package com.pelvorio.v5;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelvorio.v5.callback.JsonCallback;
import com.pelvorio.v5.callback.LzyResponse;
import com.pelvorio.v5.comm.API.APIUrl;
import com.pelvorio.v5.entity.article.Article;
import com.pelvorio.v5.utils.ToastUtil;

/**
 * Article page opened from a push: the article with the "id" extra (title, date, text).
 */
public class ScWrittingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ((TextView) findViewById(R.id.title)).setText(title());
        setSupportActionBar((Toolbar) findViewById(R.id.title_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        // The endpoint comes from url(), and the "id" extra is sent as the "id" request parameter.
        OkGo.<LzyResponse<Article>>post(url())
                .params("id", getIntent().getStringExtra("id"))
                .execute(new JsonCallback<LzyResponse<Article>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Article>> response) {
                        Article article = response.body().data;
                        ((TextView) findViewById(R.id.article_title)).setText(article.getTitle());
                        ((TextView) findViewById(R.id.article_time)).setText(article.getAdd_time());
                        ((TextView) findViewById(R.id.article_content)).setText(article.getContent());
                    }

                    @Override
                    public void onError(Response<LzyResponse<Article>> response) {
                        ToastUtil.toast(ScWrittingActivity.this, response.getException().getMessage());
                    }
                });
    }

    /**
     * Default toolbar text; ScTeamWrittingActivity returns "团队文章" instead.
     */
    protected String title() {
        return "文章详情";
    }

    /**
     * Default endpoint; ScTeamWrittingActivity uses APIUrl.ARTICLE_TEAM with the same request and
     * layout.
     */
    protected String url() {
        return APIUrl.ARTICLE_ARTICLEVIEW;
    }

    /**
     * The up arrow only closes the page and returns to whatever started it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
