package com.lornelio.justlikejapaneseverb;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech engine screen: lists the TTS engines installed on the device, the device's default one
 * checked. The engine tapped is saved in LG_sysF and the screen closes.
 */
public class SubttsEngineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subtts_engine);
		final MainActivity MainX = (MainActivity) MainActivity.activity;
		final List<String> engines = new ArrayList<String>();
		for (ResolveInfo ri : MainX.ttsManager.getEngines()) {
			engines.add(ri.activityInfo.applicationInfo.packageName);
		}
		ListView lv = (ListView) findViewById(R.id.engineList);
		lv.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, engines));
		lv.setItemChecked(engines.indexOf(MainX.ttsManager.getDefaultTTS()), true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainX.update_ttsEngineName(engines.get(position));
				finish();
			}
		});
	}
}
