/*
 * Real-name verification screen: on creation it fetches the user's existing record and either
 * fills the form, locking it when is_authenticated is "1", or shows the empty photo placeholder.
 * The user enters name, education (a popup stores a code from 0 to 4), school, enrollment year (a
 * picker offering the last ten years) and ID number. An ID photo from camera or gallery is scaled
 * and saved locally, and its path goes into mNewPath. Submitting runs checkNull, asks for
 * confirmation, uploads a new photo first if there is one and then posts the form. An errorCode of
 * "-1" from either request clears the logged-in flag and opens LoginActivity. mFilePath, mNewPath,
 * mPicUrl and uploadPic are inherited from BaseActivity.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.interfaces.OnPicUpLoadListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.BitmapUtil;
import cn.raltevo.user.utils.FunctionUtils;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.AnimLinearLayout;
import cn.raltevo.user.view.AnimRelativeLayout;
import cn.raltevo.user.view.MyDialogTwo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AuthenticationActivity extends BaseActivity {

	/**
	 * These are filled by ButterKnife.bind(this) in onCreate, so any use before that call finds
	 * null.
	 */
	@BindView(R.id.et_name)					EditText              				mEtName;
	@BindView(R.id.tv_education)			TextView				 	        mTvEducation;
	@BindView(R.id.img_education)			ImageView				 	        mImgEducation;
	@BindView(R.id.llayout_education)		LinearLayout				 	    mLlayoutEducation;
	@BindView(R.id.et_school)				EditText              				mEtSchool;
	@BindView(R.id.tv_enrollment_year)		TextView				 	        mTvEnrollmentYear;
	@BindView(R.id.img_enrollment_year)		ImageView				 	        mImgEnrollmentYear;
	@BindView(R.id.rllayout_enrollment_year)RelativeLayout				 	    mRllayoutEnrollmentYear;
	@BindView(R.id.et_ID)					EditText              				mEtID;
	@BindView(R.id.img_has_pic)				ImageView          		            mImgHasPic;
	@BindView(R.id.img_has_pic_delete)		ImageView          		            mImgHasPicDelete;
	@BindView(R.id.rlayout_has_pic)		    AnimRelativeLayout          	    mRlayoutHasPic;
	@BindView(R.id.llayout_no_pic)		    AnimLinearLayout          	        mLlayoutNoPic;
	@BindView(R.id.tv_title)				TextView				 	        mTvTitle;
	@BindView(R.id.llayout_clear)			LinearLayout				 	    mLlayoutClear;
	@BindView(R.id.btn_submit)	    		Button							    mBtnSubmit;
	@BindView(R.id.llayout_authentication)	LinearLayout				 	    mLlayoutAuthentication;

	/**
	 * The picture dialog is built on the first showPicDialog call and reused after that.
	 */
	private Dialog              mPicDialog;

	/**
	 * Stays "0" until initData's response arrives. It only changes when the server returns a
	 * record, and "1" locks the form.
	 */
	private String			    mIsAuthenticated="0";

	/**
	 * submit sends these values. mRealName, mSchoolName and mIdNumber are read from the edit texts
	 * only in checkNull, so submit must run after checkNull. mEducation and mStartYear come from
	 * the pickers or from the server record.
	 */
	private String				mRealName="",
						    	mEducation="",
							    mSchoolName="",
							    mStartYear="",
							    mIdNumber="";

	/**
	 * A new picker is created on every selectDate call; this field lets onBackPressed close
	 * whichever one is showing.
	 */
	private OptionsPickerView 	mPvTime;

	/**
	 * The enlarged image inside mPicDialog, assigned once when that dialog is built.
	 */
	ImageView img=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		// Must follow setContentView so the ids resolve, and must precede initData, whose callback
		// writes to the bound views.
		ButterKnife.bind(this);
		mTvTitle.setText("实名认证");

		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearData();
	}

	/**
	 * Empties the three inherited photo fields. With mPicUrl empty, submit leaves out ID_image,
	 * and the submit button demands a new photo before it goes on.
	 */
	private void clearData() {
		mFilePath="";
		mNewPath="";
        mPicUrl="";
	}


	private void initData() {
		// Without a network connection no request is made and the form keeps the layout's default
		// state.
		if(checkNet()){
			// The progress indicator is closed in both callbacks, so it does not stay up on
			// failure.
			showProgress();
			OkHttpUtils.get()
					.url(Url.REALNAME_DATA+getToken())
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							closeProgress();
							e.printStackTrace();
						}
						@Override
						public void onResponse(String response, int id) {
							closeProgress();
							JsonData jsonData = JsonData.create(response);
							String errorCode = jsonData.optString("errorCode");
							if (errorCode.equals("0")) {
								JsonData data = jsonData.optJson("data");
								// A non-empty data object means a record already exists; otherwise
								// the blank form with the photo placeholder is shown.
								if(data!=null&&data.length()>0){
									mLlayoutNoPic.setVisibility(View.GONE);
									mRlayoutHasPic.setVisibility(View.VISIBLE);

									mIsAuthenticated = data.optString("is_authenticated");
									String realname = data.optString("realname");
									String education_qualification = data.optString("education_qualification");
									String school_name = data.optString("school_name");
									String school_year = data.optString("school_year");
									String ID_number = data.optString("ID_number");
									String ID_image = data.optString("ID_image");

									//已认证
									if(mIsAuthenticated.equals("1")){
										mLlayoutClear.setVisibility(View.GONE);
										mBtnSubmit.setVisibility(View.GONE);
										mEtName.setEnabled(false);
										mLlayoutEducation.setEnabled(false);
										mImgEducation.setVisibility(View.INVISIBLE);
										mEtSchool.setEnabled(false);
										mRllayoutEnrollmentYear.setEnabled(false);
										mImgEnrollmentYear.setVisibility(View.INVISIBLE);
										mEtID.setEnabled(false);
										mImgHasPicDelete.setVisibility(View.INVISIBLE);
									}else{
										mLlayoutClear.setVisibility(View.VISIBLE);
										mBtnSubmit.setVisibility(View.VISIBLE);
									}

									mEtName.setText(realname);

									mEducation = education_qualification;
									//学历：0（其他)，1（本科），2（专科），3（硕士），4（博士），
									if(education_qualification.equals("1")){
										mTvEducation.setText("本科");
									}else if(education_qualification.equals("2")){
										mTvEducation.setText("专科");
									}else if(education_qualification.equals("3")){
										mTvEducation.setText("硕士");
									}else if(education_qualification.equals("4")){
										mTvEducation.setText("博士");
									}else if(education_qualification.equals("0")){
										mTvEducation.setText("其他");
									}

									mEtSchool.setText(school_name);

									mTvEnrollmentYear.setText(school_year);
									// Setting mStartYear lets checkNull pass without picking the
									// year again.
									mStartYear = school_year;

									mEtID.setText(ID_number);

									// Keeping the server path in mPicUrl lets a submit without a
									// new photo resend ID_image, and it satisfies the photo check
									// in onClick.
									mPicUrl = ID_image;

									// The server returns a relative path, so IMAGE_ROOT is
									// prefixed; Picasso loads it asynchronously into the
									// thumbnail.
									Picasso.with(context)// 图片加载工具
											.load(Url.IMAGE_ROOT+ID_image)
											.into(mImgHasPic);

								}else{
									mLlayoutClear.setVisibility(View.VISIBLE);
									mBtnSubmit.setVisibility(View.VISIBLE);
									mLlayoutNoPic.setVisibility(View.VISIBLE);
									mRlayoutHasPic.setVisibility(View.GONE);
								}
							}else if(errorCode.equals("-1")){
								showToast(jsonData.optString("message"));
								PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
								openActivity(LoginActivity.class);
							}else{
								showToast(jsonData.optString("message"));
							}
						}
					});
		}
	}

	@OnClick({R.id.llayout_back,R.id.llayout_clear,R.id.llayout_education,
			  R.id.img_has_pic,R.id.img_has_pic_delete,R.id.rllayout_enrollment_year,
            R.id.img_upload,R.id.btn_submit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llayout_back:
				finish();
				break;
			// Unlike clearData this also clears the typed and picked values and restores the
			// placeholder texts. The clear row is hidden when the record is verified, so this case
			// only runs on unverified data.
			case R.id.llayout_clear://清空数据
                mRealName="";
                mEducation="";
                mSchoolName="";
                mStartYear="";
                mIdNumber="";
                mFilePath="";
                mNewPath="";
                mPicUrl="";

				mEtName.setText("");
				mTvEducation.setText("请选择学历");
				mEtSchool.setText("");
				mTvEnrollmentYear.setText("请选择入学年份");
				mEtID.setText("");
				mLlayoutNoPic.setVisibility(View.VISIBLE);
				mRlayoutHasPic.setVisibility(View.GONE);
				break;

			case R.id.llayout_education:
				selectEducation();
				break;

			case R.id.rllayout_enrollment_year://选择入学年份
				selectDate();
				break;

			case R.id.img_has_pic://查看大图
				showPicDialog(mImgHasPic);
				break;

			// Only the photo is dropped; the text fields keep their values.
			case R.id.img_has_pic_delete://删除证件照片
				clearData();
				mLlayoutNoPic.setVisibility(View.VISIBLE);
				mRlayoutHasPic.setVisibility(View.GONE);
				break;

			case R.id.img_upload://上传证件照片
				showChangeAvatarDialog();
				break;

			// The checks run in order: network, then field validation, then a photo. Either a
			// server picture (mPicUrl) or a new local file (mNewPath) counts as the photo. Only
			// when all pass does the confirmation dialog appear.
			case R.id.btn_submit://提交数据
				if(checkNet()){
			        if(checkNull()){
                        if(!StringUtils.isEmpty(mPicUrl)||!StringUtils.isEmpty(mNewPath)){
                            showDialog();
                        }else{
                            showToast("请上传证件照");
                        }
                    }
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Uploads the new local picture and submits the form only after the upload reports success. On
	 * success the next confirm reuses the uploaded picture (the local copy is deleted); on failure
	 * the server path is dropped and nothing is submitted.
	 */
	private void upLoad() {
		uploadPic(); //图片上传

		setOnPicUpLoadListener(new OnPicUpLoadListener() {// 图片上传回调
			@Override
			public void onSuccess(String url) {
				mNewPath="";
				submit();
			}
			@Override
			public void onError() {
				mPicUrl="";
			}
		});
	}

	private void showDialog() {
		final MyDialogTwo dialog = new MyDialogTwo(AuthenticationActivity.this,
				"请确认您提交的信息是否有误");
		dialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No new local file means the existing mPicUrl, if any, is sent as is; otherwise
				// the photo must be uploaded before submit.
				if(StringUtils.isEmpty(mNewPath)){//用户没有修改上传图片
					submit();
				}else {//用户修改了上传图片
					upLoad();
				}
				// The dialog closes as soon as the request starts; the result arrives later in
				// submit's callback.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void submit() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("realname", mRealName);
		maps.put("education_qualification", mEducation);
		maps.put("school_name", mSchoolName);
		maps.put("school_year", mStartYear);
		maps.put("ID_number", mIdNumber);
        // mPicUrl is reset only to "" in this class, and an empty value leaves ID_image out of the
        // request.
        if(!mPicUrl.equals("")){
            maps.put("ID_image",mPicUrl);
        }

		OkHttpUtils.post()
				.url(Url.REALNAME_SUBMIT + getToken())
				.params(maps)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						showToast("提交失败，请稍后重试");
					}
					@Override
					public void onResponse(String response, int id) {
						JsonData res = JsonData.create(response);
						String errorCode = res.optString("errorCode");
						// The server message is shown for every response.
						showToast(res.optString("message"));
						// Success sets the global Constant.mIsAuthentication flag and closes this
						// screen.
						if (errorCode.equals("0")) {
							Constant.mIsAuthentication=true;
							finish();
						} else if (errorCode.equals("-1")) {
							PreferenceHelper.write(context,
									SPConstants.SHARED_PREFERENCE_NAME,
									SPConstants.HAS_LOGGED, false);
							openActivity(LoginActivity.class);
						}
					}
				});
	}

	/**
	 * 选择学历
	 */
	private void selectEducation() {
		// The popup takes the row's current width so it lines up directly under the education row.
		int width = mLlayoutEducation.getWidth();
		View view = View.inflate(AuthenticationActivity.this, R.layout.popupwindow_education, null);
		final PopupWindow popupWindow = new PopupWindow(view, width,  LinearLayout.LayoutParams.WRAP_CONTENT,true);
		// The background drawable lets the focusable popup close on an outside touch or back
		// press. The dismiss listener below then restores the row's white background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(mLlayoutEducation);
		// The row stays orange while the popup is open. Each option and the dismiss listener set
		// it back to white.
		mLlayoutEducation.setBackgroundResource(R.color.orange);
		TextView mTvSpecialty = (TextView) view.findViewById(R.id.tv_specialty);
		TextView mTvUndergraduate = (TextView) view.findViewById(R.id.tv_undergraduate);
		TextView mTvMaster = (TextView) view.findViewById(R.id.tv_master);
		TextView mTvDoctor = (TextView) view.findViewById(R.id.tv_doctor);
		TextView mTvOther = (TextView) view.findViewById(R.id.tv_other);

		//学历：0（其他)，1（本科），2（专科），3（硕士），4（博士），
		mTvSpecialty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEducation="2";
				mTvEducation.setText("专科");
				popupWindow.dismiss();
				mLlayoutEducation.setBackgroundResource(R.color.white);
			}
		});

		mTvUndergraduate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEducation="1";
				mTvEducation.setText("本科");
				popupWindow.dismiss();
				mLlayoutEducation.setBackgroundResource(R.color.white);
			}
		});

		mTvMaster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEducation="3";
				mTvEducation.setText("硕士");
				popupWindow.dismiss();
				mLlayoutEducation.setBackgroundResource(R.color.white);
			}
		});

		mTvDoctor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEducation="4";
				mTvEducation.setText("博士");
				popupWindow.dismiss();
				mLlayoutEducation.setBackgroundResource(R.color.white);
			}
		});
		mTvOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEducation="0";
				mTvEducation.setText("其他");
				popupWindow.dismiss();
				mLlayoutEducation.setBackgroundResource(R.color.white);
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mLlayoutEducation.setBackgroundResource(R.color.white);
			}
		});
	}

	/**
	 * 选择入学时间
	 */
	private void selectDate() {
		Calendar calendar = Calendar.getInstance();

		final ArrayList<String> listYear = new ArrayList<>();
		// With Y as the current year, i from 1 to 10 gives the strings Y-9 up to Y, so index 9 is
		// the current year.
		for (int i = 1; i <= 10; i++) {
			listYear.add(calendar.get(Calendar.YEAR) - 10 + i + "");
		}

		mPvTime = new OptionsPickerView(this);
		mPvTime.setPicker(listYear);
		mPvTime.setTitle("选择入学年份");
		mPvTime.setVisibleItems(5);
		mPvTime.setCyclic(false);
		mPvTime.setCancelable(true);
		// Preselects index 9, which is the current year.
		mPvTime.setSelectOptions(9);
		//监听确定选择按钮
		mPvTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// options1 indexes listYear, so the stored value is the year string itself.
				mStartYear=listYear.get(options1);
				mTvEnrollmentYear.setText(listYear.get(options1));
			}
		});
		mPvTime.show();
	}

	@Override
	public void onBackPressed() {
		// Back closes an open year picker first and leaves the activity only when no picker is
		// showing.
		if (mPvTime != null && mPvTime.isShowing()) {
			mPvTime.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Fields are checked in order and only the first failure's toast is shown; the result is true
	 * only when every check passes. The name is trimmed, but the school and ID are not. A
	 * five-character name fails the 2 to 4 length rule.
	 */
	private boolean checkNull(){
		boolean isOk=false;
		mRealName = mEtName.getText().toString().trim();
		mSchoolName = mEtSchool.getText().toString();
		mIdNumber = mEtID.getText().toString();
		if(StringUtils.isEmpty(mRealName)){
			showToast("请输入真实姓名");
		}else if(mRealName.length()<2||mRealName.length()>4){
			showToast("真实姓名长度为2~4个字");
		}else if(StringUtils.isEmpty(mEducation)){
			showToast("请选择学历");
		}else if(StringUtils.isEmpty(mSchoolName)){
			showToast("请输入学校名称");
		}else if(StringUtils.isEmpty(mStartYear)){
			showToast("请选择入学年份");
		}else if(StringUtils.isEmpty(mIdNumber)){
			showToast("请输入身份证号");
		}else if(!StringUtils.isID_Number(mIdNumber)){
			showToast("请输入正确的身份证号");
		}else{
			isOk=true;
		}
		return isOk;
	}

	/**
	 * 显示选择图片来源（拍照/相册）的对话框
	 */
	public void showChangeAvatarDialog() {
		View view = View.inflate(AuthenticationActivity.this, R.layout.dialog_change_avatar, null);

		final Dialog dialog = new Dialog(AuthenticationActivity.this, R.style.MyDialogStyleBottom);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With bottom gravity, y is the offset from the bottom edge, so the dialog sits 30 pixels
		// above it.
		lp.y = 30;
		dialogWindow.setAttributes(lp);

		TextView mTvCamera = (TextView) dialog.findViewById(R.id.tv_camera);
		TextView mTvAlbum = (TextView) dialog.findViewById(R.id.tv_album);
		TextView mTvCancle = (TextView) dialog.findViewById(R.id.tv_cancel);

		mTvCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The camera target path is kept now because onActivityResult's case 1 reads
				// mFilePath and never looks at the result intent.
				mFilePath= FunctionUtils.chooseImageFromCamera(AuthenticationActivity.this,1,"cameraImage");
			}
		});

		mTvAlbum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Request code 2 matches case 2 of onActivityResult, where the chosen file's path
				// is read from the result.
				FunctionUtils.chooseImageFromGallery(AuthenticationActivity.this,2);
			}
		});

		mTvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored, so the photo shown before stays in place.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			if(!StringUtils.isEmpty(mFilePath)){
				rotateAndSave();
			}
			break;
		case 2:
			mFilePath=FunctionUtils.onActivityResultForChooseImageFromGallery(context,requestCode,resultCode,data);
			if(!StringUtils.isEmpty(mFilePath)){
				rotateAndSave();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 缩放图片，显示并保存
	 */
	private void rotateAndSave() {
		try {
			// The picked file is scaled through BitmapUtil with a 400 by 400 target, then saved as
			// renzheng.jpg and shown. Clearing mPicUrl makes the new local file replace the server
			// picture, so the next confirm goes through upLoad.
			Bitmap mBitmap = BitmapUtil.resizeLocalImage(mFilePath, 400, 400);
			if (mBitmap != null) {
				mNewPath = BitmapUtil.SavePhoto(mBitmap, "renzheng.jpg");
				mPicUrl="";
				mLlayoutNoPic.setVisibility(View.GONE);
				mRlayoutHasPic.setVisibility(View.VISIBLE);
				mImgHasPic.setImageBitmap(mBitmap);
			} else {
				ToastUtils.show(context, "图片解析失败，请检查该图片是否正常");
			}
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.show(context, "图片保存失败，请重新选择");
		}
	}

	private void showPicDialog(ImageView iView) {
		// The delete icon's visibility is decided once, from mIsAuthenticated at the moment the
		// dialog is first built.
		if(mPicDialog==null){
			mPicDialog=new Dialog(AuthenticationActivity.this, R.style.MyDialogStyleBottom);
			View view = View.inflate(AuthenticationActivity.this, R.layout.dialog_show_pic,null);

			WindowManager wm = this.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			mPicDialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

			img = (ImageView) view.findViewById(R.id.img);
			// The image height is width*101/164 with integer division; a width of 1080 gives
			// 109080/164 = 665.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width*101/164);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			img.setLayoutParams(params);

			ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
			if(mIsAuthenticated.equals("1")){
				img_delete.setVisibility(View.GONE);
			}else{
				img_delete.setVisibility(View.VISIBLE);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPicDialog.dismiss();
				}
			});

			img_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPicDialog.dismiss();
					clearData();
					mLlayoutNoPic.setVisibility(View.VISIBLE);
					mRlayoutHasPic.setVisibility(View.GONE);
				}
			});
		}

		// The cast assumes the thumbnail holds a BitmapDrawable; with no drawable the dialog shows
		// whatever img held before.
		if (iView != null && iView.getDrawable() != null) {
			BitmapDrawable drawable=(BitmapDrawable)iView.getDrawable();
			Bitmap bitmap=drawable.getBitmap();
			img.setImageBitmap(bitmap);
		}

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPicDialog.dismiss();
			}
		});
		mPicDialog.show();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, if an EditText has focus and the touch lands outside it, the soft
		// keyboard is hidden before the event is dispatched.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isShouldHideInput(view, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
		// The window's views get the event first; onTouchEvent only runs when none of them
		// consumes it.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only for a focused EditText touched outside its bounds. The inequalities are
	 * strict, so a touch exactly on an edge counts as outside. For a field at left 100, top 200,
	 * 300 wide and 50 high, a touch at (50, 220) returns true.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
