/*
 * Home screen where the user picks a school and types a start and end stop, then opens a ticket
 * search, above an auto-scrolling advertisement banner. initData selects a default school and
 * sends two requests. Their replies come back through OnMessageResponse and are told apart by URL
 * suffix: the school reply fills up to six shortcut rows, and the advertisement reply feeds
 * initViewPager. One field holds the selected school, which clickSearch reads. The default, the
 * chooser dialog and the six shortcut rows can each overwrite it.
 */
package com.quavivex.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quavivex.app.saleorder.activity.BuyTicketInfoSearchActivity;
import com.quavivex.app.school.model.School;
import com.quavivex.app.school.request.SchoolRequest;
import com.quavivex.app.school.widget.ZtSchoolChooseDialog;
import com.quavivex.app.station.model.Station;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.fragment.QuaviVexFragment;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtChooseDialog;
import com.quavivex.common.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_contact)
public class FragmentContact extends QuaviVexFragment implements
		XListView.IXListViewListener {
	/**
	 * Banner pager; initViewPager gives it the adapter each time an advertisement reply arrives.
	 */
	@ViewInject(R.id.view_pager)
	private AutoScrollViewPager autoScrollViewPager;

	/**
	 * The typed text becomes the name of the start Station passed to the search screen; no station
	 * id is set.
	 */
	@ViewInject(R.id.etStart)
	private EditText etStart;
	@ViewInject(R.id.etEnd)
	private EditText etEnd;
	/**
	 * Despite the prefix this is a TextView; it shows the name of whichever school was chosen
	 * last.
	 */
	@ViewInject(R.id.etSchoolName)
	private TextView etSchoolName;
	@ViewInject(R.id.ivSearch)
	private ImageView ivSearch;
	/**
	 * Six labels, filled in order from schoolList entries 0 to 5; each row's click handler treats
	 * a non-empty label as proof that its entry exists.
	 */
	@ViewInject(R.id.ivOneSchool)
	private TextView ivOneSchool;
	@ViewInject(R.id.ivTwoSchool)
	private TextView ivTwoSchool;
	@ViewInject(R.id.ivThreeSchool)
	private TextView ivThreeSchool;
	@ViewInject(R.id.ivFourSchool)
	private TextView ivFourSchool;
	@ViewInject(R.id.ivFiveSchool)
	private TextView ivFiveSchool;
	@ViewInject(R.id.ivSixSchool)
	private TextView ivSixSchool;
	/**
	 * Tappable rows around the six labels; OnMessageResponse changes the background of each row it
	 * fills.
	 */
	@ViewInject(R.id.linear_one)
	private LinearLayout linear_one;
	@ViewInject(R.id.linear_two)
	private LinearLayout linear_two;
	@ViewInject(R.id.linear_three)
	private LinearLayout linear_three;
	@ViewInject(R.id.linear_four)
	private LinearLayout linear_four;
	@ViewInject(R.id.linear_five)
	private LinearLayout linear_five;
	@ViewInject(R.id.linear_six)
	private LinearLayout linear_six;
	/**
	 * Row that opens the full school chooser dialog instead of a shortcut.
	 */
	@ViewInject(R.id.linear_school)
	private LinearLayout linear_school;

	/**
	 * Image URLs built from advertisements; the same list instance is cleared and refilled, so the
	 * adapter created once keeps seeing the current paths.
	 */
	private List<String> imagePathList;

	private ImagePagerAdapter adapter;
	/**
	 * Advertisements from the last non-null reply; index i matches imagePathList entry i and the
	 * banner position.
	 */
	private List<Advertisement> advertisements;
	private Advertisement clickedAdvertisement;
	private AdLocationRequest adLocationRequest;

	private SchoolRequest schoolRequest;
	/**
	 * Currently selected school; clickSearch refuses to start a search while it is null.
	 */
	private School school;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setWindowTitle("滴滴校巴");
		return super.inflaterView(inflater, container, savedInstanceState);
	}

	/**
	 * Schools from the listN reply; null until that reply arrives with content.
	 */
	private ArrayList<School> schoolList;

	@Override
	public void initData() {
		// A default school is chosen up front, so a search can run before the user picks one.
		school = new School();
		school.setId("B72E14602C4F40D29071509094A077E0");
		school.setName("福州大学");
		schoolRequest = new SchoolRequest(getActivity());
		// Registering this fragment routes the reply to OnMessageResponse.
		schoolRequest.addResponseListener(this);
		schoolRequest.getSchoolN();

		adLocationRequest = new AdLocationRequest(getActivity());
		adLocationRequest.addResponseListener(this);
		// The advertisement reply is handled by the first branch of OnMessageResponse.
		adLocationRequest.getAdvertisementAll();

	}

	/**
	 * 点击查询按钮
	 * 
	 * @param v
	 */
	@Event(R.id.ivSearch)
	private void clickSearch(View v) {
		if (school == null) {
			// Shows a toast and stays on this screen.
			Toast.makeText(getActivity(), "请先选择学校", Toast.LENGTH_LONG).show();
			return;
		} else {
			Intent intent = new Intent(getActivity(),
					BuyTicketInfoSearchActivity.class);
			Station startStation = new Station();
			startStation.setName(etStart.getText().toString());
			Station endStation = new Station();
			endStation.setName(etEnd.getText().toString());
			// Both stations and the selected school travel to the search screen as intent extras.
			intent.putExtra("startStation", startStation);
			intent.putExtra("endStation", endStation);			
			intent.putExtra("school", school);
			startActivity(intent);
		}

	}

	/**
	 * 点击全部学校
	 * 
	 * @param v
	 */
	@Event(R.id.linear_school)
	private void clickSchool(View v) {
		ZtSchoolChooseDialog dialog = new ZtSchoolChooseDialog(getActivity());
		dialog.setSelectListener(new ZtChooseDialog.SelectListener<School>() {
			@Override
			public void onSelect(School obj) {
				// The dialog's choice updates both the visible label and the field clickSearch
				// reads.
				etSchoolName.setText(obj.getName());
				school = obj;
			}
		});
		dialog.show();
	}

	@Event(R.id.linear_one)
	private void clickOne(View v) {
		// Appending "" turns the label's CharSequence into a String; the label is only filled from
		// schoolList, so tapping a row the reply did not reach does nothing instead of indexing
		// past the list.
		if (!StringUtils.isNullOrEmpty(ivOneSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(0).getName());
			school = schoolList.get(0);
		}
	}

	@Event(R.id.linear_two)
	private void clickTwo(View v) {
		if (!StringUtils.isNullOrEmpty(ivTwoSchool.getText() + "")) {
			// Second row maps to schoolList index 1; the remaining rows follow the same pattern up
			// to index 5.
			etSchoolName.setText(schoolList.get(1).getName());
			school = schoolList.get(1);
		}
	}

	@Event(R.id.linear_three)
	private void clickThree(View v) {
		if (!StringUtils.isNullOrEmpty(ivThreeSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(2).getName());
			school = schoolList.get(2);
		}
	}

	@Event(R.id.linear_four)
	private void clickFour(View v) {
		if (!StringUtils.isNullOrEmpty(ivFourSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(3).getName());
			school = schoolList.get(3);
		}
	}

	@Event(R.id.linear_five)
	private void clickFive(View v) {
		if (!StringUtils.isNullOrEmpty(ivFiveSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(4).getName());
			school = schoolList.get(4);
		}
	}

	@Event(R.id.linear_six)
	private void clickSix(View v) {
		if (!StringUtils.isNullOrEmpty(ivSixSchool.getText() + "")) {
			etSchoolName.setText(schoolList.get(5).getName());
			school = schoolList.get(5);
		}
	}

	/**
	 * Pull-to-refresh and load-more callbacks required by the list listener interface; this screen
	 * does nothing on them.
	 */
	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
	}

	/**
	 * Only delegates to the base class.
	 */
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	protected void threadDataInited() {
		super.threadDataInited();
	}

	@Override
	public void OnMessageResponse(String url, Object jo) {
		super.OnMessageResponse(url, jo);
		if (url.endsWith("app/express/open/v1/adagent/list.do")) {// 获取图片
			JsonResponse<ArrayList<Advertisement>> reponse = (JsonResponse<ArrayList<Advertisement>>) jo;
			// A reply without content leaves the previous advertisements and banner as they were.
			if (reponse.getContent() != null) {
				advertisements = reponse.getContent();
				initViewPager();
			}
		}
		if (url.endsWith("app/express/open/v1/schoolagent/listN.do")) {
			JsonResponse<ArrayList<School>> reponse = (JsonResponse<ArrayList<School>>) jo;
			if (reponse.getContent() != null) {
				schoolList = reponse.getContent();
				// Each branch fills exactly as many rows as the list holds: for example a list of
				// 3 fills rows one to three and leaves rows four to six untouched; an empty list
				// or one with more than six entries fills none.
				if (schoolList.size() == 1) {
					// 第1个学校
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
				} else if (schoolList.size() == 2) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
				} else if (schoolList.size() == 3) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
					linear_three.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivThreeSchool.setText(schoolList.get(2).getName());
				} else if (schoolList.size() == 4) {
					linear_one.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivOneSchool.setText(schoolList.get(0).getName());
					linear_two.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivTwoSchool.setText(schoolList.get(1).getName());
					linear_three.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivThreeSchool.setText(schoolList.get(2).getName());
					linear_four.setBackgroundColor(Color.parseColor("#f3f3f5"));
					ivFourSchool.setText(schoolList.get(3).getName());
				} else if (schoolList.size() == 5) {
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
				} else if (schoolList.size() == 6) {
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
	 * Rebuilds the banner's path list from advertisements and attaches the adapter to the pager.
	 */
	public void initViewPager() {
		// 广告滑动
		if (imagePathList == null) {
			imagePathList = new ArrayList<String>();
		}
		imagePathList.clear();
		if (advertisements != null) {
			for (int i = 0; i < advertisements.size(); i++) {
				// Backslashes in the image path become forward slashes, so "a\b.png" becomes
				// "a/b.png".
				String url = advertisements.get(i).getImagePath().replace("\\",
						"/");
				imagePathList.add(url);
				System.out.println("输出图片路径=" + url);
			}
		}

		// The adapter and its click listener are created once; later replies only refresh the
		// shared imagePathList it holds.
		if (adapter == null) {
			adapter = new ImagePagerAdapter(getActivity(), imagePathList);
			adapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
				@Override
				public void onClick(View v, int position) {
					// 轮播图片的点击事件
					System.out.println(position);
					// Banner positions can exceed the advertisement count, so they are wrapped:
					// with 3 advertisements position 7 becomes 7 % 3 = 1.
					if (advertisements.size() <= position)
						position = position % advertisements.size();
					if (advertisements != null && advertisements.size() > position) {
						clickedAdvertisement = advertisements.get(position);
						Intent intent = new Intent(getActivity(),
								QuaviVexWebViewActivity.class);
						if ("".equals(clickedAdvertisement.getUrl())) {

						} else {

						}
						// An empty page name is replaced with a default title before it is sent to
						// the web view.
						if ("".equals(clickedAdvertisement.getPageName())) {
							clickedAdvertisement.setPageName("示例广告幻灯片");
						}
						// The web-view activity reads these two extras as the page URL and window
						// title.
						intent.putExtra("weburl", ""
								+ clickedAdvertisement.getUrl());
						intent.putExtra("webtitle", ""
								+ clickedAdvertisement.getPageName());
						startActivity(intent);

					}
					System.out.println(advertisements.size());
				}
			});
		}
		// The adapter is set again on every call, after imagePathList has been refilled.
		autoScrollViewPager.setAdapter(adapter);
	}
}
