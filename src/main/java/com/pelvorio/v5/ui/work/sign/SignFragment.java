/*
 * Shows the signed-in staff member's attendance for today (name, date, photo, current address, and
 * the recorded sign-in and sign-out) and sends a sign record when the button is tapped.
 * onCreateView binds the views, passes the stored user to an activity-scoped UserModel, loads
 * today's status through signView and starts a single location request. The location callback
 * writes the address and coordinates into the shared Sign object. signMethod then adds the Wi-Fi
 * name and posts the record, and a positive status reloads the screen through signView. The
 * button's background and click handling follow the server's record, moving from sign-in to
 * sign-out to finished.
 */
package com.pelvorio.v5.ui.work.sign;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.pelvorio.v5.R;
import com.pelvorio.v5.SignTotalActivity;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.base.User;
import com.pelvorio.v5.entity.work.sign.Sign;
import com.pelvorio.v5.entity.work.sign.SignIndex;
import com.pelvorio.v5.model.UserModel;
import com.pelvorio.v5.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignFragment extends Fragment {
    @BindView(R.id.title_toolbar)
    Toolbar title_toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sign_pic)
    ImageView sign_pic;
    @BindView(R.id.sign_staffName)
    TextView sign_staffName;
    @BindView(R.id.sign_date)
    TextView sign_date;
    @BindView(R.id.sign_address)
    TextView sign_address;

    @BindView(R.id.sign_day)
    TextView sign_day;
    @BindView(R.id.sign_upWork)
    TextView sign_upWork;
    @BindView(R.id.sign_downWork)
    TextView sign_downWork;
    @BindView(R.id.sign_upWorkInfo)
    ConstraintLayout sign_upWorkInfo;
    @BindView(R.id.sign_downWorkInfo)
    ConstraintLayout sign_downWorkInfo;
    @BindView(R.id.sign_upTime)
    TextView sign_upTime;
    @BindView(R.id.sign_upAddress)
    TextView sign_upAddress;
    @BindView(R.id.sign_upTag)
    TextView sign_upTag;
    @BindView(R.id.sign_downTime)
    TextView sign_downTime;
    @BindView(R.id.sign_downAddress)
    TextView sign_downAddress;
    @BindView(R.id.sign_downTag)
    TextView sign_downTag;
    @BindView(R.id.sign_timeText)
    TextView sign_timeText;
    @BindView(R.id.sign_button)
    ConstraintLayout sign_button;
    /**
     * signView makes this visible as soon as today's record has a sign-in or sign-out time.
     */
    @BindView(R.id.sign_todayInfo)
    View sign_todayInfo;



    private UserModel userModel;
    /**
     * Holds the status requests started by signView, so onDestroy can drop them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The record that signMethod sends. initLocation creates it empty and the location callback
     * fills it. It is non-null before any tap because onCreateView calls initLocation before
     * returning the view.
     */
    private Sign sign;

    /**
     * signView picks an index by state: 0 when there is no record for today, 1 after sign-in, 2
     * after sign-out.
     */
    private int buttonBackground[] = {R.drawable.sign_up_button,R.drawable.sign_down_button,R.drawable.sign_end_button};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment, so the
        // statistics item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign, container, false);
        ButterKnife.bind(this, view);
        title.setText(R.string.title_sign);
        ((AppCompatActivity) getActivity()).setSupportActionBar(title_toolbar);
        // Like the setSupportActionBar call, this cast requires the host to be an
        // AppCompatActivity. The toolbar just installed then shows the back arrow from the mipmap.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        // The user comes from stored token data and may be null. In that case the model is not set
        // here, and the name and date labels fill only if something else sets a user.
        TokenUtils tokenUtils = TokenUtils.initTokenUtils(getContext());
        User user = tokenUtils.getUser();
        userModel = ViewModelProviders.of(getActivity()).get(UserModel.class);
        // The fragment is the lifecycle owner, while the model is scoped to the activity. A user
        // set on that model from elsewhere therefore also refreshes these labels.
        userModel.getValue().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                if (user != null) {
                    sign_staffName.setText(user.getUserinfo().getId_name());
                    // The pattern gives a zero-padded year-month-day string in the device's
                    // default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String nowDate = format.format(System.currentTimeMillis());
                    sign_date.setText(nowDate);
                }
            }
        });
        if (user != null)
            userModel.setUser(user);
        signView();
        initLocation();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
        // A status answer that arrives after this would paint a fragment that has left its
        // activity. A sign already sent is left to complete.
        disposables.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.sign_toolbar, menu);
        // setOptionalIconsVisible is not public, so it is invoked through reflection to show item
        // icons in the overflow list. Only the exact MenuBuilder class is handled. Any failure is
        // just printed, and the menu still appears without icons.
        if (menu != null && menu.getClass() == MenuBuilder.class) {
            try {
                Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                method.setAccessible(true);
                method.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The statistics item opens SignTotalActivity. The super result is still returned, which
        // is false by default for a Fragment, so the item is not reported as handled here.
        if (item.getItemId() == R.id.sign_total) {
            Intent intent = new Intent(getContext(), SignTotalActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a usable fix. The address is district, street and street number
            // joined with no separator, and the same text goes to both the label and sign.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                StringBuilder builder = new StringBuilder();
                builder.append(aMapLocation.getDistrict());
                builder.append(aMapLocation.getStreet());
                builder.append(aMapLocation.getStreetNum());
                sign_address.setText(builder.toString());
                sign.setAddress(builder.toString());
                sign.setLat(String.valueOf(aMapLocation.getLatitude()));
                sign.setLnt(String.valueOf(aMapLocation.getLongitude()));
            } else {
                // On a null location, or one that carries an error code, only the label changes.
                // sign keeps whatever address and coordinates it had.
                sign_address.setText("定位失败");
            }
        }
    };

    /**
     * Null when no client is running. destroyLocation checks this, so calling it a second time
     * does nothing.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationClientOption = new AMapLocationClientOption();

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationClientOption = null;
        }
    }

    private void initLocation() {
        // A view created again must not leave the earlier client running.
        destroyLocation();
        // The application context is used so the client keeps no reference to the activity.
        locationClient = new AMapLocationClient(this.getActivity().getApplicationContext());
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setNeedAddress(true);
        locationClientOption.setOnceLocation(false);
        locationClientOption.setWifiActiveScan(true);
        locationClientOption.setMockEnable(false);
        // This later call overrides the false set above, so a single fix is requested and the
        // listener reports one result per start.
        locationClientOption.setOnceLocation(true);
        locationClient.setLocationOption(locationClientOption);
        locationClient.startLocation();
        // Each call gives a fresh record, so address, coordinates and Wi-Fi from an earlier view
        // are not carried over.
        sign = new Sign();
    }

    @OnClick(R.id.sign_button)
    public void signMethod() {
        // The Wi-Fi name is set only while Wi-Fi is enabled. With Wi-Fi off, sign keeps any value
        // it already had, and missing connection info gives an empty string.
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            sign.setWifi(wifiInfo != null ? wifiInfo.getSSID() : "");
        }
        // sign is serialized as it stands. A tap before the location callback has filled it sends
        // the record without the new address and coordinates.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), sign.toJson());
        // Token and shop id are read from TokenUtils for each request. The call runs on a new
        // thread and its answer is handled on the main thread.
        OkHttpUtils.newInstant().create(ApiController.class, "https://attendance.example")
                .submitAttence(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getContext()).getShopId(), requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Any positive status counts as success and reloads today's status. The server
                    // message is toasted either way.
                    if (entity.getStatus() > 0) {
                        signView();
                    }
                    ToastUtil.toast(getContext(), entity.getMsg());
                });
    }

    public void signView() {
        disposables.add(OkHttpUtils.newInstant().create(ApiController.class, "https://attendance.example")
                .getStaffAttenceIndex(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getContext()).getShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    // Only status 1 is accepted here, unlike signMethod, which accepts any
                    // positive status. Any other status just shows the server message.
                    if (entity.getStatus() == 1) {
                        SignIndex signIndex = entity.getData();
                        if(signIndex.getStaff_data()!=null){
                            Glide.with(this)
                                    .load(signIndex.getStaff_data().getImg())
                                    .circleCrop()
                                    .placeholder(R.mipmap.title_icon)
                                    .into(sign_pic);
                        }

                        // For example, if add_time is set and update_time is empty, the result is
                        // background 1 and the sign-out prompt. If both are set, the second block
                        // runs last, so background 2, the finished prompt and the removed click
                        // handler are what remain.
                        if(signIndex.getAttence_data()!=null){
                            if (!TextUtils.isEmpty(signIndex.getAttence_data().getAdd_time())) {
                                sign_todayInfo.setVisibility(View.VISIBLE);
                                sign_button.setBackgroundResource(buttonBackground[1]);
                                sign_upWork.setVisibility(View.VISIBLE);
                                // 签到界面
                                sign_day.setText(signIndex.getAttence_data().getDay());
                                sign_upTime.setText(signIndex.getAttence_data().getAdd_time());
                                sign_upAddress.setText(signIndex.getAttence_data().getStart_address());
                                sign_upTag.setText(signIndex.getAttence_data().getStart_tags());
                                sign_upWorkInfo.setVisibility(View.VISIBLE);
                                sign_timeText.setText(getString(R.string.sign_status_down));
                            }

                            if (!TextUtils.isEmpty(signIndex.getAttence_data().getUpdate_time())) {
                                sign_todayInfo.setVisibility(View.VISIBLE);
                                sign_button.setBackgroundResource(buttonBackground[2]);
                                // This removes the listener that calls signMethod, so once the day
                                // is closed the button stops sending. A new binding of the view
                                // would attach it again.
                                sign_button.setOnClickListener(null);
                                // 签退界面
                                sign_downTime.setText(signIndex.getAttence_data().getUpdate_time());
                                sign_downAddress.setText(signIndex.getAttence_data().getEnd_address());
                                sign_downTag.setText(signIndex.getAttence_data().getEnd_tags());
                                sign_downWork.setVisibility(View.VISIBLE);
                                sign_downWorkInfo.setVisibility(View.VISIBLE);
                                sign_timeText.setText(getString(R.string.sign_status_end));
                            }
                        } else{
                            // With no record for today, only the background switches to the
                            // sign-in style. Labels and sections stay as the layout left them.
                            sign_button.setBackgroundResource(buttonBackground[0]);
                        }
                    } else {
                        ToastUtil.toast(getContext(), entity.getMsg());
                    }
                }));
    }
}
