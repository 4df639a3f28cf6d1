/*
 * Shows the signed-in user's own profile page: avatar, cover, nickname, signature, follow, fans
 * and photo counts, plus a paged list of that user's moments. Views are found in initView and
 * wired in initData. The profile, the photo count and the first moments page are fetched again on
 * every onResume and whenever the fragment is shown. Paging relies on three shared fields:
 * isRefresh picks replace or append, _request_id carries the cursor from the last page, and
 * refreshType tells finishRefresh which indicator to stop. Tapping the cover asks for storage
 * permission, opens the picker, uploads the picked image to OSS, then shows it and saves its URL
 * through updateUserInfo.
 */
package com.pridarex.majiabao.mine.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.pridarex.jcnhx.HttpCallBack;
import cn.pridarex.jcnhx.HttpUtils;
import cn.pridarex.jcnhx.OssUtils;
import cn.pridarex.jcnhx.PreferenceUtils;
import cn.pridarex.jcnhx.UploadCallBack;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridarex.majiabao.common.activity.VestComplainActivity;
import com.pridarex.majiabao.common.base.BaseFragment;
import com.pridarex.majiabao.common.base.BaseListBean;
import com.pridarex.majiabao.common.bean.CountBean;
import com.pridarex.majiabao.common.bean.MomentsListBean;
import com.pridarex.majiabao.common.bean.UserInfoBean;
import com.pridarex.majiabao.common.utils.PermissionUtils;
import com.pridarex.majiabao.common.utils.PicAndVideoUtils;
import com.pridarex.majiabao.common.utils.UserInfoUtils;
import com.pridarex.majiabao.common.view.VestBaseDialog;
import com.pridarex.majiabao.mine.R;
import com.pridarex.majiabao.mine.activity.FansAndFollowActivity;
import com.pridarex.majiabao.mine.activity.VestMyPhotosActivity;
import com.pridarex.majiabao.mine.activity.VestSettingActivity;
import com.pridarex.majiabao.mine.activity.VestUpdateActivity;
import com.pridarex.majiabao.mine.adapter.MyMomentsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Handles every header click itself through onClick, which dispatches on the clicked view's id.
 */
public class VestMineFragment extends BaseFragment implements View.OnClickListener {

    private CircleImageView imgHead;
    private TextView tvNickname;
    private TextView tvSign;
    private TextView tvFollow;
    private TextView tvFans,tvPhoto;
    private ImageView ivMineSetting;
    private LinearLayout llFollow,llFans,llPhoto;
    private VestBaseDialog dialog;
    private PermissionUtils permissionUtils;
    /**
     * 0 until first set, 1 after refresh(), 2 after loadMore(); finishRefresh reads it, and at 0
     * it stops nothing. onResume and onHiddenChanged leave it as it was.
     */
    int refreshType = 0;

    /**
     * Empty until the profile arrives, so the follow and fans rows open without counts.
     */
    private UserInfoBean userInfo = new UserInfoBean();
    ImageView imgCoverBg,ivMineUpdate;

    OssUtils ossUtils;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvMoment;
    private ImageView ivNoMomentDataTip;
    private MyMomentsAdapter momentsAdapter;
    /**
     * Paging cursor: the _request_id of the last item in the most recently received page.
     * initParams sends it only when isRefresh is false, and refresh() resets it to "0".
     */
    private String _request_id = "0";
    /**
     * True means request from cursor "0" and replace the adapter's data; false means continue from
     * _request_id and append.
     */
    private boolean isRefresh;
    private ImageView ivAddMoment;

    public VestMineFragment() {

        // The field has no initializer, so this assignment made in the constructor stands. The
        // lambda reads ossUtils only when it runs, and ossUtils is created later in initView.
        callBack = result -> {
            List<MediaBean> list = result.getImages();
            boolean isOrigin = result.isOriginal();
            for (MediaBean bean : list) {
                String path;
                // One flag from the picker result decides, for every picked image, whether the
                // original file or its thumbnail is uploaded.
                if (isOrigin) {
                    path = bean.getOriginalPath();
                } else {
                    path = bean.getThumbnailPath();
                }

                // Each picked path is uploaded on its own. If several succeed, each one sets the
                // cover and sends an update, so whichever finishes last ends up shown and saved.
                ossUtils.upload(path, new UploadCallBack() {
                    @Override
                    public void onSuccess(Object requestId, Object uploadResult, String objectKey) {
                        // The object key returned by the upload is turned into the URL that is
                        // both loaded and stored as page_cover.
                        String ossUrl = ossUtils.getUrl(objectKey);
                        // The upload result may arrive off the main thread, so view updates are
                        // posted to the main thread. If the fragment has left its activity by
                        // then, the cover is only saved.
                        new Handler(Looper.getMainLooper()).post(() ->
                        {
                            if (getActivity() != null) {
                                Glide.with(getActivity()).load(ossUrl).into(imgCoverBg);
                            }
                            // The update sends only page_cover, so no other profile field is part
                            // of the request.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("page_cover", ossUrl);
                            updateUserInfo(map);
                        });


                    }

                    // A failed upload leaves the current cover in place and shows nothing.
                    @Override
                    public void onFailure(Object requestId, ClientException clientException, ServiceException serviceException) {

                    }
                });
            }
        };
    }

    @Override
    protected View initView() {
        // Inflated with a null parent, so the view is not attached here.
        View view = View.inflate(getActivity(), R.layout.fragment_mine_vest, null);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        imgHead = view.findViewById(R.id.img_head);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvSign = view.findViewById(R.id.tv_sign);
        tvFollow = view.findViewById(R.id.tv_follow);
        tvFans = view.findViewById(R.id.tv_fans);
        llFans = view.findViewById(R.id.ll_fans);
        tvPhoto = view.findViewById(R.id.tv_photo);
        llFollow = view.findViewById(R.id.ll_follow);
        llPhoto = view.findViewById(R.id.ll_photo);
        rvMoment = view.findViewById(R.id.rcy_moment);
        ivNoMomentDataTip= view.findViewById(R.id.iv_no_date_moment);
        imgCoverBg = view.findViewById(R.id.img_cover_bg);
        ivMineUpdate = view.findViewById(R.id.img_mine_update);
        ivMineSetting = view.findViewById(R.id.iv_mine_setting);
        ivAddMoment = view.findViewById(R.id.iv_moment_add);
        // The dialog and permission helper are bound to the activity the fragment has at view
        // creation.
        dialog = new VestBaseDialog(getActivity());
        permissionUtils = new PermissionUtils(getActivity());

        // Created here so it exists before any cover upload can start.
        ossUtils = new OssUtils();


        return view;
    }

    @Override
    protected void initData() {
        // Relies on every view already looked up in initView; any of them still null would throw
        // here.
        ivMineSetting.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llPhoto.setOnClickListener(this);
        imgCoverBg.setOnClickListener(this);
        ivMineUpdate.setOnClickListener(this);
        ivAddMoment.setOnClickListener(this);
        getUserInfo();

        //Moments
        momentsAdapter = new MyMomentsAdapter();
        // The adapter is bound to the RecyclerView before the layout manager and adapter are set
        // on it.
        momentsAdapter.bindToRecyclerView(rvMoment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        rvMoment.setLayoutManager(linearLayoutManager);
        rvMoment.setAdapter(momentsAdapter);
        // Opens the moment detail screen by class name and passes the tapped item under the
        // "momentData" key.
        momentsAdapter.setOnItemClickListener((adapter, view, i) ->
        {

            MomentsListBean.ListBean item = (MomentsListBean.ListBean) adapter.getData().get(i);
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(getActivity(), "com.pridarex.majiabao.moment.activity.VestMomentsInfoActivity");
            intent.setComponent(componentName);
            intent.putExtra("momentData",item );
            startActivity(intent);
        });

        momentsAdapter.setOnItemChildClickListener((adapter, view, i) ->
        {
            MomentsListBean.ListBean momentsBean = (MomentsListBean.ListBean) adapter.getData().get(i);
            int id = view.getId();
            // The tap follows is_love: "0" sends a like, and any other value sends a cancel.
            if (id == R.id.tv_love) {
                //点赞
                if ("0".equals(momentsBean.getIs_love())) {
                    setLoveChange(momentsBean.getId(), i);
                } else {
                    setUnLoveChange(momentsBean.getId(), i);
                }
            } else if (id == R.id.img_report) {
                String curUid = PreferenceUtils.getInstance().getString("user_uid", "");
                String uid = momentsBean.getUid();
                // Compares the stored uid with the moment's author. Your own moments get dialog
                // type 2, which deletes; anyone else's get type 1, which opens the complaint
                // screen with the author's uid.
                if (TextUtils.equals(curUid, uid)) {
                    dialog.showBottomDialog(2, v -> {
                        delMoment(momentsBean.getId());
                        dialog.dismissDialog();
                    });
                } else {
                    dialog.showBottomDialog(1, v -> {
                        Intent intent = new Intent(getActivity(), VestComplainActivity.class);
                        intent.putExtra("toUid", momentsBean.getUid());
                        startActivity(intent);
                        dialog.dismissDialog();
                    });
                }
            }

        });

        // Only load-more is wired to the layout; refresh() runs only after a successful delete.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
        getPhotoList();
    }

    /**
     * Sets refreshType 1 so finishRefresh ends the pull indicator after a 1000 ms delay, and
     * resets the cursor so page one replaces the list.
     */
    private void refresh() {
        refreshType = 1;
        _request_id = "0";
        isRefresh = true;
        getListMoments();
    }

    /**
     * Keeps _request_id, so the request continues after the last item already loaded.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        getListMoments();
    }

    //从图库选择回调
    private PicAndVideoUtils.MultiCallBack callBack ;


    /**
     * Every return to this screen reloads all three sources. The moments list restarts from page
     * one and replaces whatever load-more had appended.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        getPhotoList();
        isRefresh = true;
        getListMoments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Like onResume, reloads from the first page instead of appending after a loadMore's cursor.
        if (!hidden) {
            getUserInfo();
            getPhotoList();
            isRefresh = true;
            getListMoments();
        }
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; a view with no matching id does nothing.
        int id = v.getId();
        if (id == R.id.img_cover_bg) {
            selectPhoto();
        } else if (id == R.id.iv_mine_setting) {
            Intent intent = new Intent(getActivity(), VestSettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.img_mine_update) {
            Intent updateIntent = new Intent(getActivity(), VestUpdateActivity.class);
            startActivity(updateIntent);
        } else if (id == R.id.ll_follow) {
            Intent followIntent = new Intent(getActivity(), FansAndFollowActivity.class);
            // The follow and fans rows open the same screen with the same two counts; only
            // data_type differs, "2" here and "1" for fans.
            followIntent.putExtra("data_type", "2");
            followIntent.putExtra("followCount",userInfo.getAttention_count());
            followIntent.putExtra("fansCount",userInfo.getFans_count());
            startActivity(followIntent);
        } else if (id == R.id.ll_fans) {
            Intent fansIntent = new Intent(getActivity(), FansAndFollowActivity.class);
            fansIntent.putExtra("data_type", "1");
            fansIntent.putExtra("followCount",userInfo.getAttention_count());
            fansIntent.putExtra("fansCount",userInfo.getFans_count());
            startActivity(fansIntent);
        } else if (id == R.id.ll_photo) {
            // The photos screen is always opened for the current user's stored uid.
            String toUid = PreferenceUtils.getInstance().getString("user_uid", "");
            Intent photosIntent = new Intent(getActivity(), VestMyPhotosActivity.class);
            photosIntent.putExtra("user_uid", toUid);
            startActivity(photosIntent);
        } else if (id == R.id.iv_moment_add) {
            // requireNonNull throws if the fragment is no longer attached when the button is
            // tapped.
            ComponentName componentName = new ComponentName(Objects.requireNonNull(getActivity()), "com.pridarex.majiabao.moment.activity.VestEditActivity");
            Intent editIntent = new Intent();
            editIntent.setComponent(componentName);
            startActivity(editIntent);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo()
    {
        // The stored uid is sent as to_uid, so the profile fetched is the current user's own. An
        // unset uid is sent as an empty string.
        String toUid = PreferenceUtils.getInstance().getString("user_uid", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("to_uid", toUid);
        HttpUtils.getInstance().request(new HttpCallBack()
        {
            @Override
            public void onSuccess(Object o)
            {
                BaseBean<UserInfoBean> baseBean;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // The response body is read as a String and parsed into BaseBean<UserInfoBean>;
                // code "0" is the only success case.
                baseBean = gson.fromJson(((String) o), type);
                if ("0".equals(baseBean.getCode())) {

                    // Replaces the empty placeholder, so later follow and fans clicks pass the
                    // fetched counts. The profile is also cached through UserInfoUtils.
                    userInfo = baseBean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(userInfo);
                    // Once the fragment has left its activity there is nothing to load images for.
                    if (getActivity() != null) {
                        Glide.with(getContext()).load(userInfo.getAvatar()).into(imgHead);
                        Glide.with(getActivity()).load(userInfo.getPage_cover()).into(imgCoverBg);
                    }

                    tvNickname.setText(userInfo.getNickname());
                    // A null or empty signature shows the fixed default text instead.
                    if (TextUtils.isEmpty(userInfo.getText_signature())) {
                        tvSign.setText("这个人很懒，什么都没留下");
                    } else {
                        tvSign.setText(userInfo.getText_signature());
                    }
                    tvFollow.setText(userInfo.getAttention_count());
                    tvFans.setText(userInfo.getFans_count());
                }
            }

            // On failure the views keep whatever they showed before.
            @Override
            public void onFail(Object o)
            {

            }
        }, "post", hashMap, "api/User.Info/getInfo");
    }

    /**
     * 相册
     */
    private void getPhotoList()
    {
        // Requests only the first page with _rows "50". The number shown is the size of that page,
        // not a total reported by the server.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "50");
        HttpUtils.getInstance().request(new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseListBean<MyPhotoItemBean> baseBean;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                baseBean = gson.fromJson(((String) o), type);
                if ("0".equals(baseBean.getCode())) {
                    // If data or its list is null, the photo count label keeps its previous text.
                    if (baseBean.getData() != null && baseBean.getData().getList() != null) {

                        List<MyPhotoItemBean> list = baseBean.getData().getList();
                        if (list != null && list.size() > 0) {
                            tvPhoto.setText(String.valueOf(list.size()));
                        } else {
                            tvPhoto.setText("0");
                        }
                    }
                } else if (getActivity() != null) {
                    // Any code other than "0" shows the server's message while the screen is open.
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o)
            {

            }
        }, "post", hashMap, "api/User.Album/lists");
    }

    //获取动态列表
    private void getListMoments() {
        // Paging parameters come from initParams, which reads isRefresh and _request_id at the
        // moment the request is built.
        HttpUtils.getInstance().request(new HttpCallBack() {
            @Override
            public void onFail(Object o) {
                // A failed request still stops whichever indicator refreshType names, so the
                // spinner does not hang.
                finishRefresh();
            }

            @Override
            public void onSuccess(Object o) {
                finishRefresh();

                Gson gson = new Gson();
                Type type = new TypeToken<com.pridarex.majiabao.common.base.BaseBean<MomentsListBean>>() {}.getType();
                com.pridarex.majiabao.common.base.BaseBean<MomentsListBean> baseBean = gson.fromJson((String) o, type);
                if (baseBean.getCode().equals("0")) {

                    List<MomentsListBean.ListBean> list = baseBean.getData().getList();
                    // isRefresh was set by the caller before the request, and it is read again
                    // here when the reply arrives.
                    if (isRefresh) {
                        momentsAdapter.setNewData(list);
                    }
                    else {
                        momentsAdapter.addData(list);
                    }
                    // The empty-state image depends on the adapter's total size. An empty
                    // load-more page therefore keeps an already filled list visible.
                    int size = momentsAdapter.getData().size();
                    if (size > 0) {
                        ivNoMomentDataTip.setVisibility(View.GONE);
                        rvMoment.setVisibility(View.VISIBLE);
                    } else {
                        ivNoMomentDataTip.setVisibility(View.VISIBLE);
                        rvMoment.setVisibility(View.GONE);
                    }
                    // Only the last element's _request_id is kept. For a 20-item page the cursor
                    // becomes item 19's value. An empty or null page leaves the cursor unchanged.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                _request_id = list.get(i).get_request_id();
                            }
                        }
                    }

                }
            }
        }, "post", initParams(), "api/Third.Moments/listMoments");
    }

    /**
     * 更新完成，停止刷新
     * type:1-下拉刷新  2-上拉加载
     */
    private void finishRefresh() {
        // Like and cancel-like replies also call this method, so they stop whichever indicator the
        // last refresh or load-more left named in refreshType.
        if (1 == refreshType) {

            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 取消点赞
     */
    private void setUnLoveChange(String id, final int position) {
        // position is the index captured at tap time. On success the row at that index gets
        // is_love "0" and the server's love_count.
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", id);

        HttpUtils.getInstance().request(new HttpCallBack() {
            @Override
            public void onFail(Object o) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object o) {
                finishRefresh();

                Gson gson = new Gson();
                Type type = new TypeToken<com.pridarex.majiabao.common.base.BaseBean<CountBean>>() {}.getType();
                com.pridarex.majiabao.common.base.BaseBean<CountBean> fromJson = gson.fromJson((String) o, type);
                if (fromJson.getCode().equals("0")) {
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "0", fromJson.getData().getLove_count());
                }

            }
        }, "post", map, "api/Third.Moments/cancellove");

    }

    /**
     * 点赞
     */
    private void setLoveChange(String id, final int position) {
        // The mirror of setUnLoveChange: on success the row at position gets is_love "1" and the
        // returned love_count.
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", id);
        HttpUtils.getInstance().request(new HttpCallBack() {
            @Override
            public void onFail(Object o) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object o) {
                finishRefresh();

                Gson gson = new Gson();
                Type type = new TypeToken<com.pridarex.majiabao.common.base.BaseBean<CountBean>>() {}.getType();
                com.pridarex.majiabao.common.base.BaseBean<CountBean> countBean = gson.fromJson((String) o, type);

                if (countBean.getCode().equals("0")) {
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "1", countBean.getData().getLove_count());
                }

            }
        }, "post", map, "api/Third.Moments/love");

    }

    /**
     * 显示全部瞬间
     */
    private HashMap<String, String> initParams() {
        // Both to_uid branches read the same stored key, so to_uid is the stored uid, or an empty
        // string when none is saved.
        String uid = PreferenceUtils.getInstance().getString("user_uid", "");
        HashMap<String, String> map = new HashMap<>();
        // isRefresh true always starts at cursor "0", whatever _request_id holds.
        if (isRefresh) {
            map.put("_request_id","0");
        } else {
            map.put("_request_id",_request_id);
        }
        // Moments are requested 20 rows per page.
        map.put("_rows", "20");
        if (!TextUtils.isEmpty(uid)) {
            map.put("to_uid", uid);
        }
        else {
            map.put("to_uid", PreferenceUtils.getInstance().getString("user_uid", ""));
        }

        return map;
    }

    /**
     * 删除指定
     */
    private void delMoment(String id) {
        // On success it shows a toast and calls refresh(), which reloads page one and ends the
        // pull indicator. On failure it shows the server's msg.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moments_id", id);
        HttpUtils.getInstance().request(new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (getActivity() == null) {
                    // The screen has been left, so there is nothing to tell or reload.
                    return;
                }
                com.pridarex.majiabao.common.base.BaseBean baseBean;
                Gson gson = new Gson();
                // Parsed as a raw BaseBean because only code and msg are read.
                baseBean = gson.fromJson(o.toString(), com.pridarex.majiabao.common.base.BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    refresh();
                } else {
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", hashMap, "api/Third.Moments/delMoments");

    }

    /**
     * 浏览图片
     */
    private void browserPhoto(int currentPosition, List<MyPhotoItemBean> data)
    {
        // Copies only image_url into new beans before passing them as "urls" with the start index.
        // requireNonNull throws if the fragment is detached.
        ComponentName componentName = new ComponentName(Objects.requireNonNull(getActivity()), "com.pridarex.jcn.activity.PhotoViewActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        ArrayList<MyPhotoItemBean> beans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
        {
            MyPhotoItemBean bean = new MyPhotoItemBean();
            bean.setImage_url(data.get(i).getImage_url());
            beans.add(bean);
        }
        intent.putExtra("urls",beans);
        intent.putExtra("position",currentPosition);
        startActivity(intent);

    }


    /**
     * The picker opens only once storage permission is granted; a denial does nothing. The
     * picker's result goes to callBack.
     */
    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstance().customMultiSelectPic(getActivity(), 1, callBack);

            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Posts whatever fields the map holds to the profile update endpoint; the cover upload calls
     * it with page_cover only.
     */
    final void updateUserInfo(HashMap<String, Object> map) {
        HttpUtils.getInstance().request(new HttpCallBack()
        {
            @Override
            public void onSuccess(Object o)
            {
                BaseBean baseBean;
                Gson gson = new Gson();
                baseBean = gson.fromJson(o.toString(), BaseBean.class);
                // Only failures are reported, while the screen is open; a successful update shows
                // nothing.
                if (!"0".equals(baseBean.getCode()) && getActivity() != null)
                {
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o)
            {

            }
        }, "post", map, "api/User.Info/update");
    }


}
