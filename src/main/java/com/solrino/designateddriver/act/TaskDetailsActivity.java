/*
 * Shows one driving task fetched from the server, collects the photos, fees and locations the
 * driver must record for it, and reports the result back. Photos are written to a local table
 * keyed by masterId and orderId, so they survive a restart and are reloaded by initLocalPic. Each
 * photo that needs coordinates (the left-front and arrival shots) and each status report (cancel,
 * no car) first asks for a single Baidu location fix. mLocationType tells the listener what to do
 * with that fix, and mLoc holds the result that later saves and uploads read. The save button
 * either uploads every stored picture or only the arrival picture through UploadImageController.
 * That controller calls back onUpImgsComplete, which posts the task fields; on success the local
 * rows and photo folder are deleted and the screen closes.
 */
package com.solrino.designateddriver.act;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.adapter.OtherPhotoAdapter;
import com.solrino.designateddriver.base.ActivityManager;
import com.solrino.designateddriver.base.BaseActivity;
import com.solrino.designateddriver.base.BaseBean;
import com.solrino.designateddriver.bean.JingJiPhoneBean;
import com.solrino.designateddriver.bean.LocationBean;
import com.solrino.designateddriver.bean.NetImageInfo;
import com.solrino.designateddriver.bean.PicBean;
import com.solrino.designateddriver.bean.TaskDetailsBean;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.controller.CameraController;
import com.solrino.designateddriver.controller.HandleTaskController;
import com.solrino.designateddriver.controller.UploadImageController;
import com.solrino.designateddriver.db.db.bean.TaskDetailsPicInfo;
import com.solrino.designateddriver.db.db.model.TaskDetailsPicModel;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.CusDialogInterface;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;
import com.solrino.designateddriver.utils.DateUtils;
import com.solrino.designateddriver.utils.DimenUtils;
import com.solrino.designateddriver.utils.FileUtils;
import com.solrino.designateddriver.utils.Logger;
import com.solrino.designateddriver.utils.SharedPreferencesUtil;
import com.solrino.designateddriver.view.CancelCarDialog;
import com.solrino.designateddriver.view.CustomerDialog;
import com.solrino.designateddriver.view.PhotoGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

/**
 * Implements the upload observer so UploadImageController can report start, completion and failure
 * back to this screen. Completion is what triggers the second request, uploadTaskInfos.
 */
public class TaskDetailsActivity extends BaseActivity implements UploadImageController.UploadStateObserver {

    @BindView(R.id.tv_name_d)
    TextView tvNamed;
    @BindView(R.id.tv_tel_d)
    TextView tvTeld;
    @BindView(R.id.tv_time_d)
    TextView tvTimed;
    @BindView(R.id.tv_address_d)
    TextView tvAddressd;
    @BindView(R.id.tv_end_address_d)
    TextView tvEndAddressd;
    @BindView(R.id.tv_arrival_tip)
    TextView tvArrivalTip;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_vin)
    TextView tvCarVin;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.ll_manager)
    LinearLayout llManager;
    @BindView(R.id.tv_manager_name)
    TextView tvManagerName;
    @BindView(R.id.tv_manager_tel)
    TextView tvManagerTel;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.ll_manager_tel)
    LinearLayout llManagerTel;
    @BindView(R.id.ll_unique_code)
    LinearLayout llUniqueCode;
    @BindView(R.id.tv_unique_code)
    TextView tvUniqueCode;

    /**
     * Label in front of tvLocation2. Its text is switched per task type in initView and
     * bindDataToView, for example to the arrival label for a finished pickup task.
     */
    @BindView(R.id.tv_head_location2)
    TextView tv_head_location2;

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_next)
    ImageView headNext;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.activity_task_details)
    LinearLayout activityTaskDetails;
    @BindView(R.id.iv_arrival)
    ImageView ivArrival; //预计到达时间抵达现场
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto; //存放车照片的父布局
    @BindView(R.id.layout_arrival)
    LinearLayout layoutArrival; //到达现场拍摄父布局
    @BindView(R.id.layout_cost)
    LinearLayout layoutCost; //代驾费用布局
    @BindView(R.id.iv_take_arrival)
    ImageView ivTakeArrival; //预计到达时间拍摄图片
    /**
     * Holds the address of the fix taken with the left-front photo. uploadTaskInfos sends this
     * text as imgpos for a started pickup task, so clearing it stops that upload with a
     * no-location message.
     */
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_del_arrival)
    ImageView ivDelArrival;
    @BindView(R.id.rel_title)
    RelativeLayout relTitle;
    /**
     * Holds the address of the fix taken with the arrival photo. uploadTaskInfos sends it as
     * imgpos in every other case, and delPhoto and a failed fix clear it.
     */
    @BindView(R.id.tv_location2)
    TextView tvLocation2;
    @BindView(R.id.fl_next)
    FrameLayout flNext;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    /**
     * Grid that shows allImgs through otherAdapter: the required slots first, then the optional
     * photos, then the adapter's add cell unless it is marked full.
     */
    @BindView(R.id.gv_ohter_photo)
    PhotoGridView gvOhterPhoto;
    @BindView(R.id.ll_isOil)
    LinearLayout ll_isOil;
    @BindView(R.id.ll_isRoad)
    LinearLayout ll_isRoad;

    /**
     * Fee inputs. Their text goes out as oil_fee and pass_fee only when non-empty. initView makes
     * them non-focusable when the status is "4".
     */
    @BindView(R.id.tv_oil_cost)
    EditText tvOilCost;
    @BindView(R.id.tv_road_cost)
    EditText tvRoadCost;
    /**
     * Set from the launching intent in initView and replaced by the server value in
     * bindDataToView. clickSaveBtn switches on it with no default branch, so any other value makes
     * the button do nothing.
     */
    private String type_code; //任务类型，1=接车，2=退车，3、4=送达场地类任务

    /**
     * Display names given to required photos rebuilt from server data in initNetPic. Locally
     * created required slots take their names from the required_text resource array instead.
     */
    private static final String ZUOQIAN_NAME = "车辆左前方"; //车辆左前方 name
    private static final String YOUHOU_NAME = "车辆右后方";  //车辆右后方
    private static final String YIBIAO_NAME = "启动状态仪表盘"; //启动状态仪表盘
    private static final String HOUBEIXIANG_NAME = "开启状态后备箱"; //开启状态后备箱
    private static final String TIANCHUANG_NAME = "天窗/车顶";     //天窗/车顶

    /**
     * Filetype strings stored in the picture table and sent to the server. initLocalPic and
     * initNetPic use them to route a stored picture to its required slot; every other value is
     * treated as an optional photo.
     */
    private static final String ZUOQIAN_FILETYPE = "1";
    private static final String YOUHOU_FILETYPE = "2";
    private static final String YIBIAO_FILETYPE = "3";
    private static final String HOUBEIXIANG_FILETYPE = "4";
    private static final String TIANCHUANG_FILETYPE = "101";
    private static final String ARRIVAL_FILETYPE = "100";
    private static final String OTHER_FILETYPE = "7";

    private static final String PAGE_NAME = "详情页";

    /**
     * These tags serve as camera request codes, as permission request codes and, through
     * String.valueOf in savePhoto, as the stored filetype. Each one must therefore equal its
     * FILETYPE constant. For example, 101 matches TIANCHUANG_FILETYPE "101", 100 matches
     * ARRIVAL_FILETYPE "100", and 7 matches OTHER_FILETYPE "7".
     */
    private static final int ZUOQIAN_TAG = 1;
    private static final int YOUHOU_TAG = 2;
    private static final int YIBIAO_TAG = 3;
    private static final int HOUBEIXIANG_TAG = 4;
    private static final int TIANCHUANG_TAG = 101;
    private static final int ARRIVAL_TAG = 100;
    private static final int OTHER_PIC_TAG = 7;

    /**
     * Read from the intent and then from the server. showPopWindow, gotoCamera and the adapter's
     * add listener call status_code.equals directly, so it must be non-null before those run.
     */
    private String status_code; //任务状态，2=已开始，3=已完成，13=无车取消任务
    private String orderId;
    /**
     * Server path of the identification-code picture. bindDataToView hides its entry when this is
     * empty, and toShowBig passes it to the full-screen viewer.
     */
    private String mUniqueCode;
    /**
     * Created during field initialisation with this activity as context. It is shared by
     * initLocalPic, initNetPic, onActivityResult and the location listener, which each push
     * allImgs into it.
     */
    private OtherPhotoAdapter otherAdapter = new OtherPhotoAdapter(this);
    private CustomerDialog dialog;
    private CustomerDialog phoneDialog;

    /**
     * Required slots in fixed order: index 0 left-front, 1 right-rear, 2 dashboard, 3 trunk, 4
     * sunroof. onActivityResult, the location listener and initLocalPic all address them by these
     * indexes.
     */
    private List<PicBean> requiredImgs = new ArrayList<PicBean>();
    /**
     * Paths of the optional photos only. Its size drives the 16-photo limit: the selector is
     * opened with count(16 - imgs.size()), and the adapter is marked full when it reaches 16.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Backing list of the grid: the required slots followed by the optional photos. The adapter's
     * add and delete callbacks report positions into this list.
     */
    private List<PicBean> allImgs = new ArrayList<PicBean>();
    /**
     * Reused payload for the final request; uploadTaskInfos clears and refills it on each call.
     */
    private List<NetImageInfo> imageFiles = new ArrayList<>();

    /**
     * Set in clickSaveBtn before an upload starts and read later in uploadTaskInfos. It is "1" for
     * a started pickup, "2" for a finished pickup, and "3", "4", "5" for task types 2, 3 and 4.
     */
    private String op_type; //上报的操作类型，由任务类型和状态决定
    private String masterId;

    /**
     * Request codes kept apart from the photo tags (1 to 4, 7, 100, 101), so
     * onRequestPermissionsResult can tell a phone, multi-select camera or location request from a
     * single-photo camera request.
     */
    private static final int REQUEST_PHONE = 1001;
    private static final int REQUEST_PHONE2 = 1002;
    private static final int REQUEST_CAMERA = 10001;
    private static final int REQUEST_LOCATION = 10002;
    /**
     * Number that callPhone dials. onClick sets it before checking permission, so it is still set
     * when a granted REQUEST_PHONE2 result calls callPhone later.
     */
    private String mTelTemp = "";
    /**
     * Null until iniData succeeds. The contact taps in onClick read its phone numbers, so they
     * depend on the details request having finished.
     */
    private TaskDetailsBean.TaskDetails taskDetails;
    /**
     * Background looper thread and its handler for saving photos; created in afterInjectViews and
     * quit in onDestroy.
     */
    private HandlerThread saveHT;
    private Handler saveHandler;
    /**
     * Number fetched by getJinJiPhone. While it is empty, the emergency entry in the popup shows a
     * message instead of calling.
     */
    private String jingjiPhone = "";
    /**
     * One capture intent shared by every camera launch. startCamera overwrites EXTRA_OUTPUT each
     * time, and onRequestPermissionsResult relaunches this same instance after a grant, so it must
     * already carry the right output file when permission is requested.
     */
    private Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    /**
     * Cancel reason picked in the cancel dialog, held until the location fix arrives and
     * httpFinishCar sends it.
     */
    private String mTempStopCarType = "";
    private String mTempStopCarDesc = "";
    /**
     * Selects what DaiJiaLocationListener does with the next fix, using a LocType value. 0 matches
     * no branch, so a fix then only updates mLoc.
     */
    private int mLocationType = 0;
    /**
     * Latest location fix, or one restored from a stored photo row. handleTask,
     * handleTaskEmergency and uploadTaskInfos do nothing useful while it is null, and savePhoto
     * reads it for the left-front and arrival tags.
     */
    private LocationBean mLoc = null;
    /**
     * Created on first use in initLocation and reused afterwards. The listener stops it after each
     * result.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener djListener = new DaiJiaLocationListener();


    @OnClick({R.id.tv_name, R.id.btn_confirm, R.id.tv_manager_name, R.id.tv_unique_code, R.id.tv_location, R.id.fl_back,
            R.id.fl_next, R.id.head_back, R.id.head_next})
    void onClick(View view) {
        // Contact name taps dial a number through checkPhonePermission2. The back controls close
        // the screen, and the menu controls open the action popup.
        switch (view.getId()) {
            case R.id.tv_name:
                // The contact's number comes from the loaded task details. An empty or null number
                // shows a message instead of asking for call permission.
                mTelTemp = taskDetails.getJ_mobile();
                if (mTelTemp == null || mTelTemp.length() == 0) {
                    showMsg("未获取到电话");
                } else {
                    checkPhonePermission2();
                }
                break;
            case R.id.btn_confirm: //底部按钮
                clickSaveBtn();
                break;
            case R.id.tv_manager_name: //车辆拍摄人电话
                mTelTemp = taskDetails.getMobile();
                if (mTelTemp == null || mTelTemp.length() == 0) {
                    showMsg("未获取到电话");
                } else {
                    checkPhonePermission2();
                }
                break;
            case R.id.tv_unique_code: //车辆识别码
                toShowBig();
                break;
            case R.id.fl_back:
            case R.id.head_back:
                finish();
                break;
            case R.id.fl_next:
            case R.id.head_next:
                showPopWindow();
                break;
        }
    }

    /**
     * Opens the identification-code picture full screen with a shared-element transition from its
     * entry. The is_unicode flag marks this picture for the viewer.
     */
    private void toShowBig() {
        Intent intent_unique = new Intent(this, BigPicActivity.class);
        intent_unique.putExtra("filename", mUniqueCode);
        intent_unique.putExtra("is_unicode", true);
        ActivityTransitionLauncher.with(this).from(tvUniqueCode).launch(intent_unique);
    }

    /**
     * Chooses the upload path and op_type from the task type and status. A started pickup needs
     * all five required photos and sends every stored picture. A finished pickup and task types 2,
     * 3 and 4 send only the arrival photo. Other combinations, such as pickup with status "4", do
     * nothing.
     */
    private void clickSaveBtn() {
        switch (type_code) {
            case "1"://接车
                if ("2".equals(status_code)) { //已开始->点击就是上传拍摄的图片
                    if (checkImg()) {
                        op_type = "1";
                        // All stored rows for this master and order are handed over, optional
                        // photos included, and this activity is passed as the observer.
                        List<TaskDetailsPicInfo> allPictInfo = TaskDetailsPicModel.getInstance().getAllPicInfo(masterId
                                , orderId);
                        Logger.e("TAG", "onClick: " + allPictInfo.size());
                        UploadImageController.getInstance().startUploadMultiImgs(this, masterId, orderId, allPictInfo,
                                this);
                    }

                } else if ("3".equals(status_code)) { //已完成
                    // For a finished pickup the arrival photo goes first; uploadTaskInfos then
                    // runs from onUpImgsComplete.
                    op_type = "2";
                    //先上传到达现场图片，在上传详情
                    uploadImgFinal();
                }

                break;
            case "2"://退车
                op_type = "3";
                //上传退车图片和信息
                uploadImgFinal();
                break;
            case "3"://
                op_type = "4";
                //上传送达图片和信息
                uploadImgFinal();
                break;
            case "4"://
                op_type = "5";
                //上传送达图片和信息
                uploadImgFinal();
                break;

        }

    }

    @Override
    public void onUpload() {
        showProgress("上传中...");
    }

    @Override
    public void onUpImgsComplete() {
        Logger.e(PAGE_NAME, "--onUpImgsComplete--");

        uploadTaskInfos();
    }

    @Override
    public void onError(String message) {
        showMsg("上传失败,请重试");
        dismissProgress();
    }

    /**
     * The arrival row is looked up by its filetype. Without one, the driver is asked to take the
     * photo and nothing is uploaded.
     */
    private void uploadImgFinal() {
        TaskDetailsPicInfo picInfo = TaskDetailsPicModel.getInstance().getPicBytype(masterId, orderId,
                ARRIVAL_FILETYPE);
        if (picInfo == null) {
            showMsg("请完成拍摄!");
            return;
        }
        UploadImageController.getInstance().startUploadSingleImg(this, masterId, orderId, picInfo, this);
    }

    /**
     * Looks up each of the five required filetypes in the picture table and reports only the first
     * missing one, in the order left-front, right-rear, dashboard, trunk, sunroof. It returns true
     * only when all five rows exist.
     */
    private boolean checkImg() {
        boolean result = false;
        TaskDetailsPicInfo zuoqianPicInfo = TaskDetailsPicModel.getInstance().getPicBytype(masterId, orderId,
                ZUOQIAN_FILETYPE);
        TaskDetailsPicInfo youhouPicInfo = TaskDetailsPicModel.getInstance().getPicBytype(masterId, orderId,
                YOUHOU_FILETYPE);
        TaskDetailsPicInfo yibiaoPicInfo = TaskDetailsPicModel.getInstance().getPicBytype(masterId, orderId,
                YIBIAO_FILETYPE);
        TaskDetailsPicInfo houbeiPicInfo = TaskDetailsPicModel.getInstance().getPicBytype(masterId, orderId,
                HOUBEIXIANG_FILETYPE);
        TaskDetailsPicInfo tianchuangPicInfo = TaskDetailsPicModel.getInstance().getPicBytype(masterId, orderId,
                TIANCHUANG_FILETYPE);
        if (zuoqianPicInfo == null) {
            showMsg("请拍摄车辆左前方照片!");
        } else if (youhouPicInfo == null) {
            showMsg("请拍摄车辆右后方照片!");
        } else if (yibiaoPicInfo == null) {
            showMsg("请拍摄仪表盘照片!");
        } else if (houbeiPicInfo == null) {
            showMsg("请拍摄后备箱照片!");
        } else if (tianchuangPicInfo == null) {
            showMsg("请拍摄天窗/车顶照片!");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * filename_arrival may be a local path or a server path, depending on whether it came from the
     * camera or from initNetPic and initLocalPic.
     */
    @OnClick(R.id.iv_arrival)
    void showBitImg(View view) {
        Intent intent_arrival = new Intent(this, BigPicActivity.class);
        intent_arrival.putExtra("filename", filename_arrival);
        ActivityTransitionLauncher.with(this).from(ivArrival).launch(intent_arrival);
    }

    @OnClick(R.id.iv_del_arrival)
    void delPhoto(View view) {
        deletePhoto(filename_arrival);
        ivTakeArrival.setVisibility(View.VISIBLE);
        ivArrival.setVisibility(View.GONE);
        ivDelArrival.setVisibility(View.GONE);
        clearLocationInfo(LocType.finish_loc);
    }

    /**
     * Deletes both the file on disk and the table row matching this path. An empty or null path
     * does nothing, and a missing file still has its row removed.
     */
    private void deletePhoto(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(filename);
            if (file.exists()) {
                file.delete();
            }
            TaskDetailsPicModel.getInstance().deletePic(masterId, orderId, filename);
        }
    }

    /**
     * Path most recently handed to the camera for each slot. onActivityResult and the location
     * listener read these when the result comes back, so a new launch for the same slot replaces
     * the path that will be saved.
     */
    private String filename_arrival, filename_zuoqian, filename_youhou, filename_yibiao,
            filename_houbeixiang, filename_tianchuang;

    /**
     * 车辆到达现场拍摄
     *
     * @param view
     */
    @OnClick(R.id.iv_take_arrival)
    void gotoCamera(View view) {
        // With status "4" the arrival photo can no longer be retaken.
        if (!status_code.equals("4")) {
            filename_arrival = CameraController.getInstance().getFile(orderId, "arrival");
            startCamera(filename_arrival, ARRIVAL_TAG);
        }
    }

    /**
     * 启动系统照相
     *
     * @param fileName
     * @param type
     */
    private void startCamera(String fileName, int type) {

        if (TextUtils.isEmpty(fileName)) {
            showMsg("sd卡未挂载");
        } else {
            Uri uri = Uri.fromFile(new File(fileName));
            camera_intent.putExtra("orientation", 0);
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // From Android 6.0 on, the launch goes through the runtime permission check, which
            // either starts the camera at once or asks for permission using the tag as request
            // code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkCameraPermmison(1, type);
            } else {
                this.startActivityForResult(camera_intent, type);
            }

        }
    }

    /**
     * 检测是否开启相机权限
     *
     * @param key 1:系统相机  2：多选相机
     */
    private void checkCameraPermmison(int key, int type) {
        int camPer = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (camPer != PackageManager.PERMISSION_GRANTED) {
            if (key == 1) { //调用系统相机
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, type);
            } else if (key == 2) {  //调用多选相机
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
        } else {
            if (key == 1) { //调用系统相机
                this.startActivityForResult(camera_intent, type);
            } else if (key == 2) {  //调用多选相机
                MultiImageSelector.create().count(16 - imgs.size()).multi()
                        .showCamera(true).start(this, OTHER_PIC_TAG);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        switch (requestCode) {
            case ZUOQIAN_TAG:
            case YOUHOU_TAG:
            case YIBIAO_TAG:
            case HOUBEIXIANG_TAG:
            case ARRIVAL_TAG:
            case TIANCHUANG_TAG:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Relaunching with the same tag keeps the slot mapping for onActivityResult;
                    // camera_intent still holds the output file set in startCamera.
                    this.startActivityForResult(camera_intent, requestCode);
                } else {
                    showMsg("请开启相机权限,否则无法拍照");
                }
                break;
            case REQUEST_PHONE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The emergency report (code "5") is sent before the call dialog, and only
                    // when a location fix is already held.
                    handleTaskEmergency(orderId, "5");
                    showCallDialog();
                } else {
                    showMsg("请开启电话权限,否则无法拨打电话");
                }
                break;
            case REQUEST_PHONE2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    showMsg("请开启电话权限,否则无法拨打电话");
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MultiImageSelector.create().count(16 - imgs.size()).multi()
                            .showCamera(true).start(this, OTHER_PIC_TAG);
                } else {
                    showMsg("请开启相机权限,否则无法拍照");
                }
                break;
            case REQUEST_LOCATION: //定位权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    showMsg("请开启定位权限,否则会影响使用");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mLocationType = 0;
            switch (requestCode) {
                case ZUOQIAN_TAG: //车辆左前方
                    // The left-front and arrival photos are not saved yet. A location fix is
                    // requested first, and DaiJiaLocationListener saves the photo or deletes it
                    // depending on whether an address came back.
                    mLocationType = LocType.start_loc;
                    checkLocationPermission(); //检查定位权限
                    break;
                case ARRIVAL_TAG:
                    mLocationType = LocType.finish_loc;
                    checkLocationPermission(); //检查定位权限
                    break;
                case YOUHOU_TAG:
                    // The other required slots are saved at once without coordinates. Index 1 is
                    // the right-rear slot, and the returned row id is kept so a later delete can
                    // find the row.
                    allImgs.get(1).setImageUrl(filename_youhou);
                    otherAdapter.setDate(allImgs, false);
                    int idYouHou = savePhoto(YOUHOU_TAG, filename_youhou);
                    allImgs.get(1).setId(idYouHou);
                    break;
                case YIBIAO_TAG:
                    allImgs.get(2).setImageUrl(filename_yibiao);
                    otherAdapter.setDate(allImgs, false);
                    int idYiBiao = savePhoto(YIBIAO_TAG, filename_yibiao);
                    allImgs.get(2).setId(idYiBiao);
                    break;
                case HOUBEIXIANG_TAG:
                    allImgs.get(3).setImageUrl(filename_houbeixiang);
                    otherAdapter.setDate(allImgs, false);
                    int idHouBei = savePhoto(HOUBEIXIANG_TAG, filename_houbeixiang);
                    allImgs.get(3).setId(idHouBei);
                    break;
                case TIANCHUANG_TAG:
                    allImgs.get(4).setImageUrl(filename_tianchuang);
                    otherAdapter.setDate(allImgs, false);
                    int idTianChuang = savePhoto(TIANCHUANG_TAG, filename_tianchuang);
                    allImgs.get(4).setId(idTianChuang);
                    break;
                case OTHER_PIC_TAG:// 多选其他照片返回
                    // The picker returns the chosen paths. Numbering continues from the current
                    // optional count: with 2 optional photos and 3 new picks, the names end in 3,
                    // 4 and 5.
                    ArrayList<String> pathArray = data.getStringArrayListExtra("select_result");
                    int pos = imgs.size();
                    imgs.addAll(pathArray);
                    //保存到数据库
                    for (int i = 0; i < pathArray.size(); i++) {
                        PicBean p = new PicBean();
                        p.setImageUrl(pathArray.get(i));
                        p.setType(OTHER_FILETYPE);
                        pos = pos + 1;
                        p.setName("车辆照片 " + pos);
                        p.setRequired(0);
                        int result = savePhoto(OTHER_PIC_TAG, pathArray.get(i));
                        p.setId(result);
                        allImgs.add(p);
                        // The logged position adds 4 to the optional number as a grid index.
                        Logger.e("test", "添加照片result = " + result + ", position = " + (pos + 4));
                    }

                    if (allImgs.size() > 0) {
                        gvOhterPhoto.setVisibility(View.VISIBLE);
                        // Marking the adapter full at exactly 16 optional photos takes away the
                        // add cell, matching the selector limit.
                        otherAdapter.setFull(imgs.size() == 16);
                        gvOhterPhoto.setAdapter(otherAdapter);
                        otherAdapter.setDate(allImgs, false);
                    } else {
                        gvOhterPhoto.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 显示照片
     *
     * @param filename
     * @return
     */
    private boolean showPhoto(ImageView ivTake, ImageView iv, ImageView delimg, String filename, boolean flag) {
        iv.setVisibility(View.VISIBLE);
        ivTake.setVisibility(View.GONE);
        if (flag) { //来自网络
            delimg.setVisibility(View.GONE);
            Glide.with(this).load("http://p.photo-cdn.example" + filename).diskCacheStrategy
                    (DiskCacheStrategy
                            .ALL).skipMemoryCache(false).centerCrop().crossFade().into(iv);
        } else { //来自本地
            delimg.setVisibility(View.VISIBLE);
            Glide.with(this).load("file://" + filename).skipMemoryCache(true).diskCacheStrategy
                    (DiskCacheStrategy
                            .ALL).centerCrop().crossFade().into(iv);
        }

        return true;
    }

    /**
     * 显示照片
     *
     * @param filename 地址
     * @param iv
     * @param flag     是否来自网络
     * @return
     */
    private boolean showPhoto2(ImageView ivTake, ImageView iv, ImageView delimg, String filename, boolean flag,
                               boolean delFlag) {
        iv.setVisibility(View.VISIBLE);
        ivTake.setVisibility(View.GONE);
        delimg.setVisibility(delFlag ? View.VISIBLE : View.GONE);
        if (flag) { //来自网络
            Glide.with(this).load("http://p.photo-cdn.example" + filename).diskCacheStrategy
                    (DiskCacheStrategy
                            .ALL).skipMemoryCache(false).centerCrop().crossFade().into(iv);
        } else {
            Glide.with(this).load("file://" + filename).skipMemoryCache(true).diskCacheStrategy
                    (DiskCacheStrategy
                            .NONE).centerCrop().crossFade().into(iv);
        }
        return true;
    }

    /**
     * Emergency-contact path. Once CALL_PHONE is held, it reports code "5" through
     * handleTaskEmergency and opens the confirmation dialog; below Android 6.0 it does both
     * immediately.
     */
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkWritePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE);
            } else {
                handleTaskEmergency(orderId, "5");
                showCallDialog();
            }
        } else {
            handleTaskEmergency(orderId, "5");
            showCallDialog();
        }
    }

    // 拨打联系人电话前检查权限
    private void checkPhonePermission2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkWritePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE2);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    // 调起电话拨号
    private void callPhone() {
        // An empty SIM operator string is taken to mean no SIM. Otherwise ACTION_CALL dials
        // mTelTemp directly, without the dialer's confirmation, which is why CALL_PHONE is checked
        // beforehand.
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager.getSimOperator().equals("")) {
            showMsg("未安装SIM卡");
        } else {
            Intent in_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                    mTelTemp));
            startActWithAnim(in_phone);
        }
    }

    /**
     * Any visible dialog is dismissed and replaced, so only one call prompt exists. Confirming
     * repeats the SIM check of callPhone but dials jingjiPhone.
     */
    private void showCallDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new CustomerDialog
                .Bulider()
                .createDialog(this)
                .setMsg("是否拨打电话" + jingjiPhone + "?")
                .setConfirmbutton("是", new CusDialogInterface.OnConfirmbuttonClick() {

                    @Override
                    public void onClick() {
                        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (telManager.getSimOperator().equals("")) {
                            showMsg("未安装SIM卡");
                        } else {
                            Intent in_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                                    jingjiPhone));
                            startActWithAnim(in_phone);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelmbutton("否", new CusDialogInterface.OnCancelbuttonClick() {

                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .build();

    }


    /**
     * 显示取消接单对话框
     */
    private CancelCarDialog cancelCarDialog;

    /**
     * A fresh cancel dialog is built on each call. Submitting stores the reason and requests a
     * location fix, and the listener's stop branch then sends httpFinishCar with the address of
     * that fix.
     */
    private void showCancelCarDialog() {
        if (cancelCarDialog != null && cancelCarDialog.isShowing()) {
            cancelCarDialog.dismiss();
            cancelCarDialog = null;
        }
        cancelCarDialog = new CancelCarDialog(this, new CancelCarDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String reasonType, String reasonDesc) {
                mTempStopCarType = reasonType;
                mTempStopCarDesc = reasonDesc;
                mLocationType = LocType.stop_loc;
                checkLocationPermission(); //检查定位权限
            }
        });
        cancelCarDialog.setCanceledOnTouchOutside(false);
        cancelCarDialog.show();
    }

    /*
    popwindow
     */
    private PopupWindow mPopWindow;
    private View popLayout;

    /**
     * Builds a new popup on each tap. For a pickup task with status "2" or "3" it is 100 dp high,
     * since there it holds more rows; otherwise 50 dp. The no-car row is shown only for a started
     * pickup.
     */
    private void showPopWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popLayout = inflater.inflate(R.layout.detail_pop_window, null);

        LinearLayout mLLEme = (LinearLayout) popLayout.findViewById(R.id.ll_emergency);
        LinearLayout mLLNoCar = (LinearLayout) popLayout.findViewById(R.id.ll_no_car);
        LinearLayout mLlCancelCar = (LinearLayout) popLayout.findViewById(R.id.ll_cancel_car);   //是否显示取消操作

        mLLEme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row closes the popup first, then starts its action.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                if (!TextUtils.isEmpty(jingjiPhone)) {
                    checkPhonePermission();
                } else {
                    showMsg("未获取到电话");
                }
            }
        });
        mLLNoCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                // The no-car report also waits for a location fix; the listener's no-car branch
                // calls handleTask with code "3".
                mLocationType = LocType.nocar_loc;
                checkLocationPermission(); //检查定位权限
            }
        });
        mLlCancelCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                showCancelCarDialog();
            }
        });

        //比较丑陋的处理
        int high;
        if (status_code.equals("2") && "1".equals(type_code)) { //已开始&&接车任务
            high = DimenUtils.getInstance().dp2px(this, 100.0F);
        } else if (status_code.equals("3") && "1".equals(type_code)) { //已完成&&接车任务
            high = DimenUtils.getInstance().dp2px(this, 100.0F);
        } else {
            high = DimenUtils.getInstance().dp2px(this, 50.0F);
        }


        mPopWindow = new PopupWindow(popLayout,
                DimenUtils.getInstance().dp2px(this, 180.0F), high);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));//这里设置后popwind才能收缩
        mPopWindow.setFocusable(true);

        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }

        if (status_code.equals("2") && "1".equals(type_code)) { //已开始&&接车任务
            mLLNoCar.setVisibility(View.VISIBLE);
        } else {
            mLLNoCar.setVisibility(View.GONE);
        }

        // The horizontal offset in pixels is half the display width plus 100; on a 1080-pixel-wide
        // screen the popup opens 640 pixels right of the title bar's left edge.
        int xoff = getWindowManager().getDefaultDisplay().getWidth() / 2 + 100;
        //yoff为PopWindow当前位置相对other_height的位置
        mPopWindow.showAsDropDown(relTitle, xoff, 0);

    }

    //执行服务端更新：已开始，已完成
    private void handleTask(String orderId, String code) {
        if (mLoc != null) {
            HandleTaskController.getInstance().handleTask(this.masterId, mLoc, orderId, code, new
                    HandleTaskController.OnTaskHandleListener() {
                @Override
                public void onHandle(String msg) {
                    ActivityManager.getInstance().removeActivity(TaskDetailsActivity.class);
                    finish();
                    showMsg(msg);
                }

                @Override
                public void onHandleFailed(String msg) {
                    showMsg(msg);
                }

                @Override
                public void onNetErro(String msg) {
                    showMsg(msg);
                }
            });
        }
    }

    //联系经纪人，没结果，静默
    private void handleTaskEmergency(String orderId, String code) {
        if (mLoc != null) {
            HandleTaskController.getInstance().handleTask(this.masterId, mLoc, orderId, code, new
                    HandleTaskController.OnTaskHandleListener() {
                @Override
                public void onHandle(String msg) {
                }

                @Override
                public void onHandleFailed(String msg) {

                }

                @Override
                public void onNetErro(String msg) {

                }
            });
        }
    }

    @Override
    protected void beforInjectViews(Bundle savedInstanceState) {
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        flNext.setVisibility(View.VISIBLE);
        headNext.setBackgroundResource(R.drawable.btn_next_details);
        tvTop.setText("车辆详情");
        masterId = Master.getMasterId(getApplicationContext());
        initView();
        iniData();
        getJinJiPhone();

        // Saves photos off the main thread. A message carries the tag in what, the path in obj and
        // the grid position in arg1. The arrival tag has no grid slot, so no id is written back
        // for it.
        saveHT = new HandlerThread("save_photo_thread");
        saveHT.start();
        saveHandler = new Handler(saveHT.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int type = msg.what;
                String fileName = (String) msg.obj;
                int id = savePhoto(type, fileName);
                if (ARRIVAL_TAG != type) {
                    int position = msg.arg1;
                    allImgs.get(position).setId(id);
                }
            }
        };

        // Add callback from the grid. A position of -1 or a null bean means the add cell: it opens
        // the multi-select picker, through the permission check on Android 6.0 and later. A tap on
        // an empty required slot maps its filetype to a local case and opens the camera for that
        // slot. Nothing happens when the status is "4".
        otherAdapter.setOnAddClickListener(new OtherPhotoAdapter.OnAddClickListener() {
            @Override
            public void onAdd(final int position, PicBean pb) {

                if (!status_code.equals("4")) {
                    if (position == -1 || pb == null) { //开始接车,在拍摄其他照片时，点击最后一张ImageView进行拍摄
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkCameraPermmison(2, -1);
                        } else {
                            MultiImageSelector.create().count(16 - imgs.size()).multi()
                                    .showCamera(true).start(TaskDetailsActivity.this, OTHER_PIC_TAG);
                        }
                    } else {
                        int type = -1;
                        switch (pb.getType()) {
                            case ZUOQIAN_FILETYPE: //车辆左前方
                                type = 0;
                                break;
                            case YOUHOU_FILETYPE:  //车辆右后方
                                type = 1;
                                break;
                            case YIBIAO_FILETYPE: //启动状态仪表盘
                                type = 2;
                                break;
                            case HOUBEIXIANG_FILETYPE: //开启状态后备箱
                                type = 3;
                                break;
                            case ARRIVAL_FILETYPE: //抵达现场
                                type = 4;
                                break;
                            case TIANCHUANG_FILETYPE: //天窗
                                type = 5;
                                break;
                        }
                        switch (type) {
                            case 0:
                                // The slot's grid position travels with the capture intent as an
                                // extra; the arrival case does not set it.
                                camera_intent.putExtra("required_position", position);
                                filename_zuoqian = CameraController.getInstance().getFile(orderId, "zuoqian");
                                startCamera(filename_zuoqian, ZUOQIAN_TAG);
                                break;
                            case 1:
                                camera_intent.putExtra("required_position", position);
                                filename_youhou = CameraController.getInstance().getFile(orderId, "youhou");
                                startCamera(filename_youhou, YOUHOU_TAG);
                                break;
                            case 2:
                                camera_intent.putExtra("required_position", position);
                                filename_yibiao = CameraController.getInstance().getFile(orderId, "yibiao");
                                startCamera(filename_yibiao, YIBIAO_TAG);
                                break;
                            case 3:
                                camera_intent.putExtra("required_position", position);
                                filename_houbeixiang = CameraController.getInstance().getFile(orderId, "houbeixiang");
                                startCamera(filename_houbeixiang, HOUBEIXIANG_TAG);
                                break;
                            case 4:
                                filename_arrival = CameraController.getInstance().getFile(orderId, "arrival");
                                startCamera(filename_arrival, ARRIVAL_TAG);
                                break;
                            case 5:
                                camera_intent.putExtra("required_position", position);
                                filename_tianchuang = CameraController.getInstance().getFile(orderId, "tianchuang");
                                startCamera(filename_tianchuang, TIANCHUANG_TAG);
                                break;
                        }
                    }
                }
            }
        });

        // Delete callback from the grid. A required slot (required == 1) keeps its place: only the
        // file, row and url are cleared, and removing the left-front photo also clears the start
        // location. An optional photo is removed from imgs by path, from allImgs by position and
        // from the table by row id. The grid is then hidden when allImgs is empty, or refreshed
        // with the full flag recomputed.
        otherAdapter.setOnDelClickListener(new OtherPhotoAdapter.onDelClickListener() { //其他车辆照片删除点击事件
            @Override
            public void onDel(final int position, PicBean pb) {
                String path = allImgs.get(position).getImageUrl();
                int id = allImgs.get(position).getId();
                Logger.e("test", "position = " + position + ", id = " + id);
                if (pb.getRequired() == 1) { // type: 1, 2, 3, 4, 101
                    deletePhoto(path);
                    allImgs.get(position).setImageUrl("");
                    otherAdapter.setDate(allImgs, false);
                    if ("1".equals(pb.getType())) {
                        clearLocationInfo(LocType.start_loc);
                    }
                } else {
                    imgs.remove(path);
                    allImgs.remove(position);
                    int result = TaskDetailsPicModel.getInstance().deletePicById(masterId, orderId, id);
                    Logger.e("test", "删除结果 = " + result);
                    if (allImgs.size() == 0) {
                        gvOhterPhoto.setVisibility(View.GONE);
                    } else {
                        otherAdapter.setFull(imgs.size() == 16);
                        otherAdapter.setDate(allImgs, false);
                    }
                }
            }
        });


        // Opens the viewer only for a position inside allImgs that holds a picture, so the add
        // cell and empty required slots do nothing.
        gvOhterPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < allImgs.size() && !TextUtils.isEmpty(allImgs.get(position).getImageUrl())) {
                    Intent intent_other = new Intent(TaskDetailsActivity.this, BigPicActivity.class);
                    intent_other.putExtra("filename", allImgs.get(position).getImageUrl());
                    ActivityTransitionLauncher.with(TaskDetailsActivity.this).from(view).launch(intent_other);
                }
            }
        });


    }

    /**
     * 获取经济人联系电话
     */
    private void getJinJiPhone() {
        showProgress();
        Map<String, Object> param = new ArrayMap<>();
        param.put("orderid", orderId);
        param.put("token", UrlConfig.getToken());
        String json = JSON.toJSONString(param);
        OkHttpUtils.getInstance().AsyncJsonRequestNoLog(UrlConfig.GET_JINJI_PHONE, json, new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String result) {
                try {
                    JingJiPhoneBean bean = JSON.parseObject(result, JingJiPhoneBean.class);
                    if ("1".equals(bean.getStatus())) {
                        JingJiPhoneBean.JiJingPhone data = bean.getData();
                        jingjiPhone = data.getPhone();
                    }
                    dismissProgress();
                } catch (Exception ex) {
                    dismissProgress();
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                showMsg("请求失败");
                dismissProgress();
            }
        });

    }

    /**
     * 提前中止代驾任务
     */
    private void httpFinishCar(String type, String desc) {
        showProgress();
        String address = mLoc == null ? "" : mLoc.getAddress();
        Map<String, Object> param = new ArrayMap<>();
        param.put("token", UrlConfig.getToken());
        param.put("orderid", orderId);
        param.put("finish_type", type);
        param.put("finish_reason", desc);
        param.put("ops", address);

        String json = JSON.toJSONString(param);
        OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_FINISH_CAR, json, new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String result) {
                try {
                    dismissProgress();
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if ("1".equals(bean.getStatus())) {
                        ActivityManager.getInstance().removeActivity(TaskDetailsActivity.class);
                        finish();
                    } else {
                        showMsg(bean.getMsg());
                    }
                } catch (Exception ex) {
                    Logger.e("Detail", ex.getMessage(), ex);
                    showMsg("网络异常，请稍后重试");
                    dismissProgress();
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                showMsg("请求失败");
                dismissProgress();
            }
        });

    }

    /**
     * Second stage of the save. imgpos is the start location for a started pickup and the arrival
     * location in every other case. The request is sent only when both a fix and imgpos are
     * present; otherwise it stops with a no-location message.
     */
    private void uploadTaskInfos() { //直接上传图片的方式，待图片转成功后在上传其他字段信息
        Logger.e("TAG", "uploadTaskInfos: 图片传完了");
        String imgpos = "";
        switch (type_code) {
            case "1":
                if ("2".equals(status_code)) {//已开始
                    imgpos = tvLocation.getText().toString();
                } else if ("3".equals(status_code)) {
                    imgpos = tvLocation2.getText().toString();
                }
                break;
            case "2":
            case "3":
            case "4":
                imgpos = tvLocation2.getText().toString();
                break;
        }
        if (mLoc != null && !TextUtils.isEmpty(imgpos)) { //防异常
            showProgress("上传中...");
            List<TaskDetailsPicInfo> imgfiles = TaskDetailsPicModel.getInstance().getAllPicInfo(masterId, orderId);
            imageFiles.clear();
            // Only rows whose file name does not start with the local photo directory prefix
            // PathController.path are sent, so rows still holding a local path are left out of
            // imgfiles.
            for (int i = 0; i < imgfiles.size(); i++) {
                TaskDetailsPicInfo info = imgfiles.get(i);
                if (info != null && info.getFileName() != null && !info.getFileName().startsWith(PathController.path)) {
                    NetImageInfo nif = new NetImageInfo();
                    nif.setFiletype(info.getFiletype());
                    nif.setUrl(info.getFileName());
                    imageFiles.add(nif);
                }
            }
            Map<String, Object> param = new ArrayMap<>();
            param.put("masterid", masterId);
            param.put("orderid", orderId);
            param.put("token", UrlConfig.getToken());
            param.put("imgfiles", imageFiles);
            param.put("op_type", op_type);
            param.put("imgpos", imgpos);
            // Coordinates go out as strings from the current fix, which may come from a fresh fix
            // or from a row restored in initLocalPic.
            param.put("lng", "" + mLoc.getLng());
            param.put("lat", "" + mLoc.getLat());
            if (!TextUtils.isEmpty(tvOilCost.getText().toString())) {
                param.put("oil_fee", tvOilCost.getText().toString());
            }
            if (!TextUtils.isEmpty(tvRoadCost.getText().toString())) {
                param.put("pass_fee", tvRoadCost.getText().toString());
            }

            String json = JSON.toJSONString(param);
            Logger.i(PAGE_NAME, "uploadTaskInfos params --> " + json);
            OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.UPLOAD_TASK_INFO, json, new ResponseCallBack() {
                @Override
                public void onSuccess(Call call, String result) {
                    Logger.i("TAG", "onSuccess: " + result);
                    FileUtils.saveHttpLog(PathController.UploadImgLogPath, "上传图片信息请求返回结果 : " + result);
                    try {
                        BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                        if ("1".equals(baseBean.getStatus())) {
                            showMsg("上传成功");
                            dismissProgress();
                            // After a status "1" reply, the rows and the order's photo folder are
                            // deleted on a separate thread while the screen closes. Any other
                            // reply, including an exception, keeps the local data so the driver
                            // can retry.
                            Executors.newSingleThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    //删除本地图片
                                    TaskDetailsPicModel.getInstance().deletePic(masterId, orderId);
                                    FileUtils.delFolder(PathController.PhotoPath + orderId);
                                }
                            });
                            ActivityManager.getInstance().removeActivity(TaskDetailsActivity.class);
                            finish();
                        } else {
                            FileUtils.saveHttpLog(PathController.UploadImgLogPath, "上传图片信息请求成功,返回失败 : " + baseBean.getMsg());
                            showMsg(baseBean.getMsg());
                            dismissProgress();
                        }
                    } catch (Exception ex) {
                        Logger.e("TAG", ex.getMessage(), ex);
                        FileUtils.saveHttpLog(PathController.UploadImgLogPath, "A上传图片信息请求异常 : " + ex.getMessage());
                        showMsg("服务器接口异常，请稍后重试");
                        dismissProgress();
                    }
                }

                @Override
                public void onFailed(Call call, IOException e) {
                    FileUtils.saveHttpLog(PathController.UploadImgLogPath, "上传图片信息请求失败");
                    dismissProgress();
                    showMsg("上传失败");
                }
            });
        } else {
            showMsg("未获取到定位信息");
            dismissProgress();
        }

    }


    /**
     * Reads orderid, type_code and status_code from the intent and sets labels and sections for
     * each combination. Only a pickup task (type "1") builds the five required slots, and the
     * button text depends on the status.
     */
    private void initView() {
        this.orderId = getIntent().getStringExtra("orderid");
        this.type_code = getIntent().getStringExtra("type_code");
        this.status_code = getIntent().getStringExtra("status_code");
        //文本修改
        if ("1".equals(type_code)) {//接车任务
            tvNamed.setText("接车联系人");
            tvTeld.setText("接车联系人电话");
            tvAddressd.setText("接车地址");
            llEndAddress.setVisibility(View.VISIBLE);
            tvEndAddressd.setText("目的地");
            tvTimed.setText("期待提车时间");
            llManager.setVisibility(View.VISIBLE);
            llUniqueCode.setVisibility(View.VISIBLE);
            initRequiredImgs(); //初始化必拍照片
            if ("2".equals(status_code)) {//已开始
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("保存");
                layoutPhoto.setVisibility(View.VISIBLE);
                layoutArrival.setVisibility(View.GONE);
                layoutCost.setVisibility(View.GONE);
            } else if ("3".equals(status_code)) { //已完成
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("任务完成");
                layoutPhoto.setVisibility(View.VISIBLE);
                layoutArrival.setVisibility(View.VISIBLE);
                layoutCost.setVisibility(View.VISIBLE);
                tv_head_location2.setText("到达定位: ");
            } else if ("4".equals(status_code)) {
                btnConfirm.setVisibility(View.GONE);
                layoutPhoto.setVisibility(View.VISIBLE);
                layoutArrival.setVisibility(View.VISIBLE);
                layoutCost.setVisibility(View.VISIBLE);
            } else if ("13".equals(status_code)) { //无车取消代驾
                btnConfirm.setVisibility(View.GONE);
                btnConfirm.setText("任务完成");
                layoutPhoto.setVisibility(View.VISIBLE);
                layoutArrival.setVisibility(View.GONE);
                layoutCost.setVisibility(View.GONE);
                tv_head_location2.setText("到达定位: ");
            }

        } else if ("2".equals(type_code)) {//退车任务
            tvNamed.setText("退车联系人");
            tvTeld.setText("退车联系人电话");
            tvAddressd.setText("退车地址");
            llEndAddress.setVisibility(View.VISIBLE);
            tvEndAddressd.setText("目的地");
            tvTimed.setText("期待退车时间");
            llManager.setVisibility(View.VISIBLE);
            llUniqueCode.setVisibility(View.VISIBLE);
            layoutPhoto.setVisibility(View.GONE);
            layoutArrival.setVisibility(View.VISIBLE);
            tvArrivalTip.setText("车辆送达卖家照");
            btnConfirm.setText("任务完成");
            layoutCost.setVisibility(View.VISIBLE);
            tv_head_location2.setText("退车定位: ");

            if ("4".equals(status_code)) {
                btnConfirm.setVisibility(View.GONE);
            }

        } else if ("3".equals(type_code)) {
            tvNamed.setText("车辆联系人");
            tvTeld.setText("联系人电话");
            tvAddressd.setText("提车地址");
            llEndAddress.setVisibility(View.VISIBLE);
            tvEndAddressd.setText("目的地");
            llManager.setVisibility(View.GONE);
            llUniqueCode.setVisibility(View.VISIBLE);
            layoutPhoto.setVisibility(View.GONE);
            layoutArrival.setVisibility(View.VISIBLE);
            tvArrivalTip.setText("车辆送达场地照");
            btnConfirm.setText("任务完成");
            layoutCost.setVisibility(View.VISIBLE);
            tv_head_location2.setText("拍照定位: ");

        } else if ("4".equals(type_code)) {
            tvNamed.setText("车辆联系人");
            tvTeld.setText("联系人电话");
            tvAddressd.setText("提车地址");
            llEndAddress.setVisibility(View.VISIBLE);
            tvEndAddressd.setText("目的地");
            llManager.setVisibility(View.GONE);
            llUniqueCode.setVisibility(View.VISIBLE);
            layoutPhoto.setVisibility(View.GONE);
            layoutArrival.setVisibility(View.VISIBLE);
            tvArrivalTip.setText("车辆送达场地照");
            btnConfirm.setText("任务完成");
            layoutCost.setVisibility(View.VISIBLE);
            tv_head_location2.setText("拍照定位: ");
        }


        if ("4".equals(status_code)) { //费用不可再编辑
            tvOilCost.setFocusable(false);
            tvOilCost.setFocusableInTouchMode(false);
            tvRoadCost.setFocusable(false);
            tvRoadCost.setFocusableInTouchMode(false);
        }

        //设置是否显示更新图片文字
        boolean isUploadImgSuc = SharedPreferencesUtil.getinstance().getBooleanrSharedPreferences(getApplicationContext(),
                "isUploadImgSuc");
        if (isUploadImgSuc) {
            btnConfirm.setText("图片上传失败,点击续传");
        }

        // Runs last because it fills the requiredImgs slots built above for pickup tasks.
        initLocalPic();
    }

    /**
     * 初始化必拍照片列表
     */
    private void initRequiredImgs() {
        String[] requiredText = getResources().getStringArray(R.array.required_text);
        String[] requiredType = getResources().getStringArray(R.array.required_type);
        requiredImgs = new ArrayList<>(requiredText.length);
        for (int i = 0; i < requiredText.length; i++) {
            PicBean pb = new PicBean();
            pb.setName(requiredText[i]);
            pb.setType(requiredType[i]);
            pb.setImageUrl("");
            pb.setRequired(1);
            requiredImgs.add(pb);
        }
    }

    /**
     * 加载本地图片
     */
    private void initLocalPic() {
        List<TaskDetailsPicInfo> localImgs = TaskDetailsPicModel.getInstance().getAllPicInfo(masterId, orderId);
        List<PicBean> others = new ArrayList<>();
        int pos = 0;
        int count = localImgs.size();
        for (int i = 0; i < count; i++) {
            TaskDetailsPicInfo pic = localImgs.get(i);
            String filetype = pic.getFiletype();
            String filename = pic.getFileName();
            String local = pic.getV1();
            String detailLoc = "";
            int id = pic.getId();
            try {
                if (!TextUtils.isEmpty(local)) {
                    // v1 holds the text savePhoto wrote from mLoc.toString(), parsed back as JSON.
                    // Each parsed row overwrites mLoc, so the last row with a location supplies
                    // the fix used by later saves and uploads.
                    mLoc = new Gson().fromJson(local, LocationBean.class);
                    detailLoc = mLoc.getAddress();
                }
            } catch (NullPointerException ex) {
            }
            switch (filetype) {
                case ZUOQIAN_FILETYPE: //车辆左前方
                    tvLocation.setText(detailLoc);
                    requiredImgs.get(0).setId(id);
                    requiredImgs.get(0).setImageUrl(filename);
                    break;
                case YOUHOU_FILETYPE:  //车辆右后方
                    requiredImgs.get(1).setId(id);
                    requiredImgs.get(1).setImageUrl(filename);
                    break;
                case YIBIAO_FILETYPE: //启动状态仪表盘
                    requiredImgs.get(2).setId(id);
                    requiredImgs.get(2).setImageUrl(filename);
                    break;
                case HOUBEIXIANG_FILETYPE: //开启状态后备箱
                    requiredImgs.get(3).setId(id);
                    requiredImgs.get(3).setImageUrl(filename);
                    break;
                case TIANCHUANG_FILETYPE: //天窗
                    requiredImgs.get(4).setId(id);
                    requiredImgs.get(4).setImageUrl(filename);
                    break;
                case ARRIVAL_FILETYPE: //抵达现场
                    filename_arrival = filename;
                    // A path under the local photo directory is shown as a local file with its
                    // delete icon. Any other path is treated as a server path and shown with the
                    // delete icon forced on.
                    if (filename.startsWith(PathController.path)) {
                        showPhoto(ivTakeArrival, ivArrival, ivDelArrival, filename, false);
                    } else {
                        showPhoto2(ivTakeArrival, ivArrival, ivDelArrival, filename, true, true);
                    }
                    tvLocation2.setText(detailLoc);
                    break;
                default:
                    pos++;
                    PicBean bean = new PicBean();
                    bean.setId(pic.getId());
                    bean.setImageUrl(filename);
                    bean.setType(filetype);
                    bean.setRequired(0);
                    bean.setName("车辆照片 " + pos);
                    others.add(bean);
                    imgs.add(bean.getImageUrl());
                    break;
            }
        }
        allImgs.addAll(requiredImgs);
        allImgs.addAll(others);

        if (allImgs.size() > 0) {
            gvOhterPhoto.setVisibility(View.VISIBLE);
            otherAdapter.setFull(imgs.size() == 16);
            otherAdapter.setDate(allImgs, false);
            gvOhterPhoto.setAdapter(otherAdapter);
        } else {
            gvOhterPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * 保存照片到本地数据库
     */
    private synchronized int savePhoto(int tag, String filename) {
        String type = String.valueOf(tag);
        TaskDetailsPicInfo info = new TaskDetailsPicInfo();
        info.setMasterId(masterId);
        info.setOrderId(orderId);
        info.setFileName(filename);
        info.setFiletype(type);
        if (ZUOQIAN_TAG == tag || ARRIVAL_TAG == tag) { //只存储车辆左前方或到达现场的定位
            info.setV1(mLoc.toString());
        }
        int result = TaskDetailsPicModel.getInstance().addPic(info);
        Logger.e("", "保存照片result=" + result);
        return result;
    }


    /**
     * 初始化数据，根据订单ID获取任务详情
     */
    private void iniData() {
        Map<String, Object> param = new ArrayMap<>();
        param.put("masterid", masterId);
        param.put("token", UrlConfig.getToken());
        param.put("orderid", orderId);
        String json = JSON.toJSONString(param);
        OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.GET_TASK_DETAILS, json, new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String result) {
                try {
                    TaskDetailsBean bean = JSON.parseObject(result, TaskDetailsBean.class);
                    showMsg(bean.getMsg());
                    if ("1".equals(bean.getStatus())) {
                        List<TaskDetailsBean.TaskDetails> data = bean.getData();
                        bindDataToView(data);
                    }
                } catch (Exception ex) {
                    Logger.e("MainActivity", ex.getMessage(), ex);
                    showMsg("请求失败");
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                showMsg("请求失败");
            }
        });
    }

    /**
     * 将任务详情绑定到界面
     *
     * @param data
     */
    private void bindDataToView(List<TaskDetailsBean.TaskDetails> data) {
        this.taskDetails = data.get(0);
        this.type_code = taskDetails.getType_code();
        this.status_code = taskDetails.getStatus();
        this.orderId = taskDetails.getOrderid();
        this.mUniqueCode = taskDetails.getCode_pic();
        String jieche_start_pos = taskDetails.getJieche_start_pos(); //接车定位
        String jieche_finish_pos = taskDetails.getFinish_pos(); //接车完成定位

        String tuiche_finish_pos = taskDetails.getFinish_pos();

        // Server locations are shown only once the task is past "started"; while started, the
        // on-screen texts come from fresh fixes.
        if ("1".equals(type_code) && !"2".equals(status_code) && !TextUtils.isEmpty(jieche_start_pos)) { //接车
            tvLocation.setText(jieche_start_pos);
        }

        if ("1".equals(type_code) && "4".equals(status_code) && !TextUtils.isEmpty(jieche_finish_pos)) { //代驾到达定位
            tv_head_location2.setText("到达定位: ");
            tvLocation2.setText(jieche_finish_pos);
        } else if ("2".equals(type_code) && !"2".equals(status_code) && !TextUtils.isEmpty(tuiche_finish_pos)) { //退车
            tv_head_location2.setText("退车定位: ");
            tvLocation2.setText(tuiche_finish_pos);
        } else if ("3".equals(type_code) && !"2".equals(status_code) && !TextUtils.isEmpty(tuiche_finish_pos)) {
            tv_head_location2.setText("拍照定位: ");
            tvLocation2.setText(tuiche_finish_pos);
        } else if ("4".equals(type_code) && !"2".equals(status_code) && !TextUtils.isEmpty(tuiche_finish_pos)) {
            tv_head_location2.setText("拍照定位: ");
            tvLocation2.setText(tuiche_finish_pos);
        }

        String is_oil = taskDetails.getIs_oil();
        String is_pass = taskDetails.getIs_pass();

        String oil_fee = taskDetails.getOil_fee();
        String pass_fee = taskDetails.getPass_fee();

        if (!TextUtils.isEmpty(oil_fee) && !"0".equals(oil_fee)) {
            tvOilCost.setText(oil_fee);
        }
        if (!TextUtils.isEmpty(pass_fee) && !"0".equals(pass_fee)) {
            tvRoadCost.setText(pass_fee);
        }

        // Fee rows: oil only for ("1","0"), road only for ("0","1"), no fee section for ("0","0").
        // Any other pair, such as ("1","1"), leaves both rows as the layout had them.
        if ("1".equals(is_oil) && "0".equals(is_pass)) { //需要加油费，不需要路桥费
            ll_isOil.setVisibility(View.VISIBLE);
            ll_isRoad.setVisibility(View.GONE);
        } else if ("0".equals(is_oil) && "1".equals(is_pass)) { //不需要加油费,需要路桥费
            ll_isOil.setVisibility(View.GONE);
            ll_isRoad.setVisibility(View.VISIBLE);
        } else if ("0".equals(is_oil) && "0".equals(is_pass)) { //都不需要
            layoutCost.setVisibility(View.GONE);
        }
        tvTaskType.setText(taskDetails.getOrder_type());
        tvCarType.setText(taskDetails.getCar_type());
        tvCarNum.setText(taskDetails.getCar_no());
        tvCarVin.setText(taskDetails.getVin());
        // Only the first character of the contact's name is shown. When there is no phone number,
        // the call icon is removed so the entry no longer suggests a call.
        tvName.setText(TextUtils.isEmpty(taskDetails.getJ_name()) ? "" : taskDetails.getJ_name().substring(0, 1));
        tvTel.setText(taskDetails.getJ_mobile());
        if (TextUtils.isEmpty(taskDetails.getJ_mobile())) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tvAddress.setText(taskDetails.getJ_address());
        tvEndAddress.setText(taskDetails.getJ_end_address());
        tvTime.setText(DateUtils.getData_y_M_d(taskDetails.getQw_time()));
        tvRemarks.setText(taskDetails.getRemark());
        tvManagerName.setText(TextUtils.isEmpty(taskDetails.getFullname()) ? "" : taskDetails.getFullname().substring
                (0, 1));
        tvManagerTel.setText(taskDetails.getMobile());
        if (TextUtils.isEmpty(taskDetails.getMobile())) {
            tvManagerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        tvTel.setTextColor(getResources().getColor(R.color.color_see));
        tvManagerTel.setTextColor(getResources().getColor(R.color.color_see));

        Logger.e("Detail", "uniqueUrl=" + mUniqueCode);
        if (mUniqueCode == null || mUniqueCode.length() == 0) {
            tvUniqueCode.setVisibility(View.GONE);
        } else {
            tvUniqueCode.setVisibility(View.VISIBLE);
        }

        String jieche_start_pic = taskDetails.getJieche_start_pic();//接车开始的图片
        String finish_pic = taskDetails.getFinish_pic();
        //接车开始的图片
        //代驾完成 和 退车完成 传回来的图片
        if ("1".equals(type_code) && !TextUtils.isEmpty(jieche_start_pic) && !"2".equals(status_code)) { //接车且不为已开始
            imgs.clear();
            requiredImgs.clear();
            allImgs.clear();
            initNetPic(jieche_start_pic, false);
        }
        if ("1".equals(type_code) && !TextUtils.isEmpty(finish_pic) && "4".equals(status_code)) { //接车完成代驾
            initNetPic(finish_pic, true);
        }

        //退车完成
        if ("2".equals(type_code) && !TextUtils.isEmpty(finish_pic) && !"2".equals(status_code)) { //退车且不为已开始
            initNetPic(finish_pic, true);
        }

    }

    /**
     * 加载网络图片
     *
     * @param picInfo     图片存放String
     * @param isArrivalPs 是不是车辆送达现场图
     */
    private void initNetPic(String picInfo, boolean isArrivalPs) {
        List<NetImageInfo> netImageInfos = JSON.parseObject(picInfo, new TypeReference<List<NetImageInfo>>() {
        });
        List<PicBean> others = new ArrayList<>();
        int pos = 0;
        int count = netImageInfos.size();
        for (int i = 0; i < count; i++) {
            NetImageInfo info = netImageInfos.get(i);
            String filetype = info.getFiletype();
            String filename = info.getUrl();
            PicBean bean = new PicBean();
            bean.setId(0);
            bean.setImageUrl(filename);
            bean.setType(filetype);
            if (filename.startsWith(PathController.path)) {
                //本地图片不再加载
            } else if (!isArrivalPs) {
                if (filetype.equals(ZUOQIAN_FILETYPE)) {
                    bean.setName(ZUOQIAN_NAME);
                    bean.setRequired(1);
                    requiredImgs.add(bean);
                } else if (filetype.equals(YOUHOU_FILETYPE)) {
                    bean.setName(YOUHOU_NAME);
                    bean.setRequired(1);
                    requiredImgs.add(bean);
                } else if (filetype.equals((YIBIAO_FILETYPE))) {
                    bean.setName(YIBIAO_NAME);
                    bean.setRequired(1);
                    requiredImgs.add(bean);
                } else if (filetype.equals((HOUBEIXIANG_FILETYPE))) {
                    bean.setName(HOUBEIXIANG_NAME);
                    bean.setRequired(1);
                    requiredImgs.add(bean);
                } else if (filetype.equals((TIANCHUANG_FILETYPE))) {
                    bean.setName(TIANCHUANG_NAME);
                    bean.setRequired(1);
                    requiredImgs.add(bean);
                } else if (!filetype.equals((ARRIVAL_FILETYPE))) {
                    pos++;
                    bean.setName("车辆照片 " + pos);
                    bean.setRequired(0);
                    others.add(bean);
                    imgs.add(bean.getImageUrl());
                }
            } else {
                filename_arrival = filename;
                showPhoto(ivTakeArrival, ivArrival, ivDelArrival, filename, true); //来自网络
            }
        }

        if (!isArrivalPs) {
            allImgs.addAll(requiredImgs);
            allImgs.addAll(others);
            if (allImgs.size() > 0) {
                gvOhterPhoto.setVisibility(View.VISIBLE);
                gvOhterPhoto.setAdapter(otherAdapter);
                // Server pictures are shown in the adapter's read-only mode, so these entries
                // cannot be deleted.
                otherAdapter.setDate(allImgs, true); //true不可删除该网络图片
            } else {
                gvOhterPhoto.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected int getResId() {
        return R.layout.act_task_details;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("TAG", "onDestroy: 详情销毁了");
        if (imgs != null) {
            imgs.clear();
            imgs = null;
        }
        if (imageFiles != null) {
            imageFiles.clear();
            imageFiles = null;
        }
        ActivityManager.getInstance().removeActivity(TaskDetailsActivity.class);
        // Photos already queued are still saved before the thread ends.
        saveHT.quitSafely();
        UploadImageController.getInstance().clearQueue();
        dismissProgress();
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
            phoneDialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /*
    定位权限处理
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int coarsePer = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission
                    .ACCESS_COARSE_LOCATION);
            if (coarsePer != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            } else {
                initLocation();
            }
        } else {
            initLocation();
        }

    }

    // 对所有 location 相关的进行统一初始化
    private void initLocation() {
        showProgress();
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
        }
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");                //返回的定位结果是百度经纬度
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(djListener); // 注册监听;
        mLocationClient.start();
    }

    /**
     * Forgets the current fix and resets mLocationType, then blanks the address text of the
     * matching slot. The other location types change no text here.
     */
    private void clearLocationInfo(int type) {
        mLocationType = 0;
        mLoc = null;
        switch (type) {
            case LocType.start_loc:
                tvLocation.setText("");
                break;
            case LocType.finish_loc:
                tvLocation2.setText("");
                break;
        }
    }

    /**
     * Acts on one fix and stops the client. An empty address counts as failure: the photo just
     * taken for the start or finish slot is deleted so no photo is kept without a location. With
     * an address, the fix becomes mLoc and the branch chosen by mLocationType saves the photo or
     * sends the pending report.
     */
    public class DaiJiaLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String locationInfo = bdLocation.getAddrStr();
            double lng = bdLocation.getLongitude();
            double lat = bdLocation.getLatitude();
            Master.setLocation(getApplicationContext(), locationInfo);
            dismissProgress();
            mLocationClient.stop(); //取得一次结果后停止定位

            if (TextUtils.isEmpty(locationInfo)) {
                showMsg("无法获取定位,请开启定位权限");
                mLoc = null;
                switch (mLocationType) {
                    case LocType.start_loc:
                        deletePhoto(filename_zuoqian);
                        // Index 0 is the left-front slot; its url is cleared so the grid shows it
                        // empty again.
                        allImgs.get(0).setImageUrl("");
                        tvLocation.setText("");
                        break;
                    case LocType.finish_loc:
                        deletePhoto(filename_arrival);
                        ivTakeArrival.setVisibility(View.VISIBLE);
                        ivArrival.setVisibility(View.GONE);
                        ivDelArrival.setVisibility(View.GONE);
                        tvLocation2.setText("");
                        break;
                    default:
                        break;
                }
            } else {
                Logger.e("BD", "==onReceiveLocation===:" + locationInfo);
                mLoc = new LocationBean(locationInfo, lng, lat);

                switch (mLocationType) {
                    case LocType.start_loc://开始
                        tvLocation.setText(locationInfo);
                        // Only here is the left-front photo placed in its slot and written to the
                        // table, together with the fix just taken.
                        allImgs.get(0).setImageUrl(filename_zuoqian);
                        otherAdapter.setDate(allImgs, false);
                        int idZuoQian = savePhoto(ZUOQIAN_TAG, filename_zuoqian);
                        allImgs.get(0).setId(idZuoQian);
                        break;
                    case LocType.finish_loc: //完成
                        tvLocation2.setText(locationInfo);
                        showPhoto(ivTakeArrival, ivArrival, ivDelArrival, filename_arrival, false);
                        savePhoto(ARRIVAL_TAG, filename_arrival);
                        break;
                    case LocType.stop_loc://中止代驾
                        httpFinishCar(mTempStopCarType, mTempStopCarDesc);
                        break;
                    case LocType.nocar_loc: //无车 handleTask
                        handleTask(orderId, "3");
                        break;
                }
            }
        }
    }

    /**
     * Values stored in mLocationType. 0 is left out on purpose: it means a fix triggers no action.
     */
    public interface LocType {
        int start_loc = 1;  //开始
        int finish_loc = 2;  //结束定位
        int stop_loc = 3;  //中止代驾
        int nocar_loc = 4;  //无车任务
    }
}
