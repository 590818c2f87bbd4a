/*
 * Lets the user pick a school and type start and end station names, then opens the route search
 * screen. On start it sends two requests, one for schools and one for advertisements. Both replies
 * come back through OnMessageResponse and are told apart by URL suffix. The school reply fills up
 * to six quick-pick slots and is kept in schoolList, which the six slot tap handlers index into.
 * The ad reply feeds initViewPager, which builds the auto-scrolling banner whose taps open a web
 * page. The school field holds the current choice, and clickSearch sends it on with the typed
 * names.
 */
package com.quavivex.app.saleorder.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevio.university.R;
import com.quavivex.app.adLocation.model.Advertisement;
import com.quavivex.app.adLocation.request.AdLocationRequest;
import com.quavivex.app.bus.widget.autoscrollviewpager.AutoScrollViewPager;
import com.quavivex.app.bus.widget.autoscrollviewpager.ImagePagerAdapter;
import com.quavivex.app.school.model.School;
import com.quavivex.app.school.request.SchoolRequest;
import com.quavivex.app.school.widget.ZtSchoolChooseDialog;
import com.quavivex.app.station.model.Station;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtChooseDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bus_buyticketinfo_list)
public class BuyTicketInfoActivity extends QuaviVexActivity {

	/**
	 * Banner pager, filled by initViewPager each time an ad reply arrives.
	 */
	@ViewInject(R.id.view_pager)
	private AutoScrollViewPager autoScrollViewPager;
	/**
	 * Created once in initViewPager and reused when later ad replies arrive.
	 */
	private ImagePagerAdapter adapter;
	private AdLocationRequest adLocationRequest;
	/**
	 * Latest ad list from the server; the banner tap handler also reads it to map a page position
	 * to an ad.
	 */
	private List<Advertisement> advertisements;
	/**
	 * Image paths handed to the adapter; this one list instance is kept and refilled, so the
	 * adapter sees new paths.
	 */
	private List<String> imagePathList; 
	/**
	 * The ad last tapped in the banner, whose url and page name go to the web view.
	 */
	private Advertisement selectedAdvertisement;
	@ViewInject(R.id.etEnd)
	private EditText etEnd;//结束站点
	@ViewInject(R.id.etStart)
	private EditText etStart;//起始站点
	@ViewInject(R.id.ivSearch)
	private ImageView ivSearch;//查询
	@ViewInject(R.id.etSchoolName)
	private TextView etSchoolName;//学校名称
	@ViewInject(R.id.linear_school)
	private LinearLayout linear_school;//全部学校
	private SchoolRequest schoolRequest;
	/**
	 * Current school choice, sent on by clickSearch; set to a default in initData and replaced by
	 * a dialog or slot pick.
	 */
	private School school;
	@ViewInject(R.id.linear_one)
	private LinearLayout linear_one;//学校1
	@ViewInject(R.id.ivOneSchool)
	private TextView ivOneSchool;//学校1名称
	@ViewInject(R.id.linear_two)
	private LinearLayout linear_two;//学校2
	@ViewInject(R.id.ivTwoSchool)
	private TextView ivTwoSchool;//学校2名称
	@ViewInject(R.id.linear_three)
	private LinearLayout linear_three;//学校3
	@ViewInject(R.id.ivThreeSchool)
	private TextView ivThreeSchool;//学校3名称
	@ViewInject(R.id.linear_four)
	private LinearLayout linear_four;//学校4
	@ViewInject(R.id.ivFourSchool)
	private TextView ivFourSchool;//学校4名称
	@ViewInject(R.id.linear_five)
	private LinearLayout linear_five;//学校5
	@ViewInject(R.id.ivFiveSchool)
	private TextView ivFiveSchool;//学校5名称
	@ViewInject(R.id.linear_six)
	private LinearLayout linear_six;//学校6
	@ViewInject(R.id.ivSixSchool)
	private TextView ivSixSchool;//学校6名称
	/**
	 * School reply kept for the slot handlers: slot n reads index n-1. It is null until that reply
	 * arrives.
	 */
	private ArrayList<School> schoolList;


	@Override
	public void initWidget() {
		setWindowTitle("滴滴校巴");
		super.initWidget();
	}

	@Override
	public void initData() {
		// A default school, so a search works before any pick; the school name label is not set
		// here.
		school = new School();
		school.setId("B72E14602C4F40D29071509094A077E0");
		school.setName("福州大学");
		//查询学校
		schoolRequest = new SchoolRequest(this);
		schoolRequest.addResponseListener(this);
		schoolRequest.getSchoolN();
		adLocationRequest = new AdLocationRequest(this);
		adLocationRequest.addResponseListener(this);
		adLocationRequest.getAdvertisementAll();
	}
	
	// 点击查询查询线路
	@Event(R.id.ivSearch)
	private void clickSearch(View v) {
		if (school == null) {
			Toast.makeText(this, "请先选择学校", Toast.LENGTH_LONG).show();
		} else {
			// The chosen school and the typed start and end names are passed on, the names as
			// Station objects with just the name set. Empty fields give empty names.
			Intent intent = new Intent(this, BuyTicketInfoSearchActivity.class);
			Station stationS = new Station();
			stationS.setName(etStart.getText().toString());
			Station stationE = new Station();
			stationE.setName(etEnd.getText().toString());
			intent.putExtra("startStation", stationS);
			intent.putExtra("endStation", stationE);
			intent.putExtra("school", school);
			startActivity(intent);
		}
	}
	/**
	 * 选择学校
	 * @param view
	 */
	@Event(R.id.linear_school)
	private void clickSchool(View view) {
		// A dialog pick updates both the visible name and the school that is sent on.
		ZtSchoolChooseDialog dialog = new ZtSchoolChooseDialog(this);
		dialog.setSelectListener(new ZtChooseDialog.SelectListener<School>() {
			@Override
			public void onSelect(School obj) {
				etSchoolName.setText(obj.getName());
				school = obj;
			}
		});
		dialog.show();
	}
	/**
	 * 选择学校1
	 * @param view
	 */
	@Event(R.id.linear_one)
	private void clickOne(View view) {
		// An empty slot name means the school reply did not fill this slot, so the tap is ignored;
		// appending "" turns the CharSequence into a String for the check.
		if (!StringUtils.isNullOrEmpty(ivOneSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(0).getName());
			school = schoolList.get(0);
		}
	}
	/**
	 * 选择学校2
	 * @param view
	 */
	@Event(R.id.linear_two)
	private void clickTwo(View view) {
		if (!StringUtils.isNullOrEmpty(ivTwoSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(1).getName());
			school = schoolList.get(1);
		}
	}
	/**
	 * 选择学校3
	 * @param view
	 */
	@Event(R.id.linear_three)
	private void clickThree(View view) {
		if (!StringUtils.isNullOrEmpty(ivThreeSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(2).getName());
			school = schoolList.get(2);
		}
	}
	/**
	 * 选择学校4
	 * @param view
	 */
	@Event(R.id.linear_four)
	private void clickFour(View view) {
		if (!StringUtils.isNullOrEmpty(ivFourSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(3).getName());
			school = schoolList.get(3);
		}
	}
	/**
	 * 选择学校5
	 * @param view
	 */
	@Event(R.id.linear_five)
	private void clickFive(View view) {
		if (!StringUtils.isNullOrEmpty(ivFiveSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(4).getName());
			school = schoolList.get(4);
		}
	}
	/**
	 * 选择学校6
	 * @param view
	 */
	@Event(R.id.linear_six)
	private void clickSix(View view) {
		// Slot six is filled only for lists of six or more, so index 5 exists whenever its name is
		// set.
		if (!StringUtils.isNullOrEmpty(ivSixSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(5).getName());
			school = schoolList.get(5);
		}
	}
	
	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	@Override
	protected void threadDataInited() {
		super.threadDataInited();
	}

	@Override
	public void OnMessageResponse(String url, Object jo) {
		// The base handler runs first; a reply whose content is null is ignored and leaves the
		// earlier state as it was.
		super.OnMessageResponse(url, jo);
		// 查询广告信息
		if (url.endsWith("app/express/open/v1/adagent/list.do")) {
			final JsonResponse<ArrayList<Advertisement>> reponse = (JsonResponse<ArrayList<Advertisement>>) jo;
			if (reponse.getContent() != null) {
				advertisements = reponse.getContent();
				initViewPager();
			}
		}
		// 查询学校
		if (url.endsWith("app/express/open/v1/schoolagent/listN.do")) {
			final JsonResponse<ArrayList<School>> reponse = (JsonResponse<ArrayList<School>>) jo;
			if (reponse.getContent() != null) {
				// This local shadows the field; it is copied into the field so the slot tap
				// handlers can read it.
				ArrayList<School> schoolList = reponse.getContent();
				this.schoolList=schoolList;
				// Sizes 1 to 6 fill that many slots, each with the grey background and a name. With 3
				// schools, slots one to three are filled and four to six stay blank, so their taps
				// are ignored. An empty list fills none; more than six entries fill all six.
				if (schoolList.size()==1) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
				}else if (schoolList.size()==2) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
				}else if (schoolList.size()==3) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
					linear_three.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivThreeSchool.setText(schoolList.get(2).getName());
				}else if (schoolList.size()==4) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
					linear_three.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivThreeSchool.setText(schoolList.get(2).getName());
					linear_four.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivFourSchool.setText(schoolList.get(3).getName());
				}else  if (schoolList.size()==5) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
					linear_three.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivThreeSchool.setText(schoolList.get(2).getName());
					linear_four.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivFourSchool.setText(schoolList.get(3).getName());
					linear_five.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivFiveSchool.setText(schoolList.get(4).getName());
				}else  if (schoolList.size()>=6) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
					linear_three.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivThreeSchool.setText(schoolList.get(2).getName());
					linear_four.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivFourSchool.setText(schoolList.get(3).getName());
					linear_five.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivFiveSchool.setText(schoolList.get(4).getName());
					linear_six.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivSixSchool.setText(schoolList.get(5).getName());
				}
			}
		}
	}
	/**
	 * Rebuilds the banner's image paths from advertisements in list order, so page i shows ad i's
	 * image.
	 */
	public void initViewPager() {
		if(imagePathList == null){
			imagePathList = new ArrayList<String>();
		}
		// Cleared so a repeated ad reply replaces the paths instead of appending to them.
		imagePathList.clear();
		if (advertisements != null) {
			for(int i = 0 ; i < advertisements.size(); i++){
				 String path = advertisements.get(i).getImagePath();
				 // Backslashes become forward slashes, e.g. a path a\b.png becomes a/b.png.
				 path = path.replace("\\", "/");
				 imagePathList.add(path);
				 System.out.println("输出图片路径="+path);
			}
		}
		
		// The adapter is built only on the first call, with imagePathList. Later calls refill that
		// list and set the same adapter again.
		if(adapter == null){
			adapter = new ImagePagerAdapter(this, imagePathList);
			adapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
				
				@Override
				public void onClick(View view,final int position) {
					System.out.println(position);
					int index= position;
					
					// Positions at or past the list size are wrapped: with 3 ads, position 7 gives
					// 7 % 3 = 1, the second ad.
					if(advertisements.size() <= position){
						 index = position % advertisements.size();
					}
					
					if (advertisements != null && advertisements.size() > index) {
						selectedAdvertisement = advertisements.get(index);
						Intent intent = new Intent(BuyTicketInfoActivity.this, QuaviVexWebViewActivity.class);
						// An empty page name is replaced with a fixed title for the web view; a
						// null name is left as it is.
						if ("".equals(selectedAdvertisement.getPageName())) {
							selectedAdvertisement.setPageName("一班传媒幻灯片");
						}
						// Concatenating with "" turns a null url or title into the text "null".
						intent.putExtra("weburl",""+ selectedAdvertisement.getUrl());
						intent.putExtra("webtitle",""+ selectedAdvertisement.getPageName());
						startActivity(intent);
						
					}
					
					System.out.println(advertisements.size());
				}
			});
			
		}
		// Set on every call so the pager picks up the refilled path list.
		autoScrollViewPager.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
