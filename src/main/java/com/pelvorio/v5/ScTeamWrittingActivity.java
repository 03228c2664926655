package com.pelvorio.v5;

import com.pelvorio.v5.comm.API.APIUrl;

/**
 * Team article page opened from a push: the signed-in staff's team article with the "id" extra,
 * shown like ScWrittingActivity.
 */
public class ScTeamWrittingActivity extends ScWrittingActivity {

    @Override
    protected String title() {
        return "团队文章";
    }

    @Override
    protected String url() {
        return APIUrl.ARTICLE_TEAM;
    }
}
