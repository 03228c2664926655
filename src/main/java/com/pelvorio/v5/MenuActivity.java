/*
 * Entry screen that gates the app first on a stored consent flag, then on a saved token, and only
 * then builds the menu. onCreate reads the "agree" preference. When it is unset, a dialog that
 * cannot be cancelled either records consent, runs MyApplication's init and calls start, or closes
 * the activity. start sends a staff without a token to LoginActivityNew; otherwise it wires six
 * tiles to SecondActivity by view name, wires the tag tile to SearchActivity for a result, and
 * loads the statistics. onActivityResult turns the picked member into the pad tag screen.
 */
package com.pelvorio.v5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelvorio.v5.callback.JsonCallback;
import com.pelvorio.v5.comm.API.APIUrl;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.model.WorkIndexModel;
import com.pelvorio.v5.ui.login.LoginActivityNew;
import com.pelvorio.v5pad.activity.SecondActivityPad;

/**
 * Home screen: asks for consent on a first start, sends a signed-out staff to the sign-in page,
 * otherwise shows the work statistics and a menu of the work screens.
 */
public class MenuActivity extends AppCompatActivity {
    public static boolean isFirst;

    /**
     * Request code that onActivityResult compares against, so it acts only on the member picker's
     * answer.
     */
    private static final int PICK_MEMBER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When consent was already given, the dialog and the MyApplication init call are skipped;
        // only the accept button runs that init on this path.
        SharedPreferences sp = getSharedPreferences("agree", MODE_PRIVATE);
        if (sp.getBoolean("agree", false)) {
            start();
            return;
        }
        // setCancelable(false) stops back or an outside tap from dismissing the dialog, so the
        // activity goes on only through one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage("请您阅读并同意《用户协议》与《隐私政策》后再使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply writes the flag asynchronously; the next launch reads it in the check
                    // above and skips the dialog.
                    sp.edit().putBoolean("agree", true).apply();
                    MyApplication.getInstance().init();
                    start();
                })
                .setNegativeButton("不同意", (dialog, which) -> finish())
                .show();
    }

    private void start() {
        // A null token means no staff is signed in. finish removes this screen so it does not stay
        // under the sign-in page without content.
        if (TokenUtils.initTokenUtils(this).getToken() == null) {
            startActivity(new Intent(this, LoginActivityNew.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_menu);
        // ids and views are parallel arrays: tile ids[i] opens SecondActivity with views[i] as its
        // "view" extra, e.g. index 4 pairs menu_quick_money with "quickMoney", so both must keep
        // the same order and length.
        int[] ids = {R.id.menu_sign, R.id.menu_member, R.id.menu_add, R.id.menu_warning, R.id.menu_quick_money, R.id.menu_enterprise};
        String[] views = {"sign", "member", "add", "warning", "quickMoney", "enterprise"};
        for (int i = 0; i < ids.length; i++) {
            // A local copy is needed because i is not effectively final and cannot be captured;
            // each listener keeps its own name.
            String view = views[i];
            findViewById(ids[i]).setOnClickListener(v ->
                    startActivity(new Intent(this, SecondActivity.class).putExtra("view", view)));
        }
        // 会员标签: pick the member first, then onActivityResult opens the pad tag screen
        findViewById(R.id.menu_tag).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SearchActivity.class).putExtra("tag", "选择会员"), PICK_MEMBER));
        initWorkIndex();
    }

    //工作统计
    private void initWorkIndex() {
        TextView signToday = findViewById(R.id.menu_sign_today);
        TextView vipTotal = findViewById(R.id.menu_vip_total);
        TextView vipMonth = findViewById(R.id.menu_vip_month);
        // The observer is bound to this activity's lifecycle, so the three labels are only set
        // while the activity is active.
        WorkIndexModel model = ViewModelProviders.of(this).get(WorkIndexModel.class);
        model.getWorkIndex().observe(this, workIndex -> {
            signToday.setText(workIndex.getSign_today());
            vipTotal.setText(workIndex.getVip_total());
            vipMonth.setText(workIndex.getVip_month());
        });
        // The raw String body is handed to the model, and the observer above fills the labels from
        // what the model exposes; there is no error handling here, so a failed request leaves the
        // labels as laid out.
        OkGo.<String>get(APIUrl.WORK_INDEX).execute(new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(Response<String> response) {
                model.setWorkIndex(response.body());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with data is what SearchActivity.pick sets, with a VipUser under "vipUser"; a
        // back press leaves the result cancelled and nothing opens.
        if (requestCode == PICK_MEMBER && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, SecondActivityPad.class);
            intent.putExtra("view", "tag");
            intent.putExtra("vipUser", data.getSerializableExtra("vipUser"));
            startActivity(intent);
        }
    }
}
