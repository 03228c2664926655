/*
 * Monthly attendance screen: onCreate installs the toolbar, calls getStaffAttenceTotal with the
 * staff's token and shop id, and on status 1 hands the data to show. show writes the day, late and
 * early counts, toggles the empty view, and inflates one text row per day into a LinearLayout.
 */
package com.pelvorio.v5;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.sign.SignIndex;
import com.pelvorio.v5.entity.work.sign.SignTotal;
import com.pelvorio.v5.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考勤统计: the signed-in staff's attendance of the current month, its counts and one row a day.
 */
public class SignTotalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_total);
        setSupportActionBar((Toolbar) findViewById(R.id.title_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        // The answer is observed on the main thread because show touches views; a status other
        // than 1 toasts the server's message instead.
        OkHttpUtils.newInstant().create(ApiController.class, "https://attendance.example")
                .getStaffAttenceTotal(TokenUtils.initTokenUtils(this).getToken(), TokenUtils.initTokenUtils(this).getShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getStatus() == 1) {
                        show(entity.getData());
                    } else {
                        ToastUtil.toast(this, entity.getMsg());
                    }
                });
    }

    private void show(SignTotal total) {
        ((TextView) findViewById(R.id.sign_total_days)).setText(String.valueOf(total.getDays()));
        ((TextView) findViewById(R.id.sign_total_late)).setText(String.valueOf(total.getLate()));
        ((TextView) findViewById(R.id.sign_total_early)).setText(String.valueOf(total.getEarly()));
        // An empty list shows the placeholder. getList must not be null, since both isEmpty and
        // the loop below dereference it.
        findViewById(R.id.sign_total_empty).setVisibility(total.getList().isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayout list = findViewById(R.id.sign_total_list);
        for (SignIndex.AttenceDataBean d : total.getList()) {
            // item_sign_total's root view must be a TextView for this cast to succeed.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_sign_total, list, false);
            // Builds one line per day, e.g. day "05", add_time "09:00", start_tags "迟到" gives "05
            // 签到 09:00 迟到  签退 " followed by the sign-out time and end tag.
            row.setText(d.getDay() + "  签到 " + d.getAdd_time() + " " + d.getStart_tags()
                    + "  签退 " + d.getUpdate_time() + " " + d.getEnd_tags());
            list.addView(row);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
