/*
 * Handles clicks on a chart list row in one of two ways, chosen by kind. For kind 0, a tap on the
 * row opens ChartViewActivity for the ChartRecord at the row's position. For any other kind, the
 * clicked view's id selects a callback from the adapter: it either opens AddEditChartActivity
 * through the activity's resultLauncher or asks for delete confirmation. Both paths read the
 * record from ChartListActivity.items at the adapter position, so that list must stay in adapter
 * order.
 */
package app.chart.listener;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Utils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.quavitra.chartmaker.createchart.echartgenerator.AddEditChartActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartViewActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

import chartmaker.listeners.ChartDeleteClickListener;
import chartmaker.listeners.ChartListActionListener;
import chartmaker.listeners.ChartListCallback;
import chartmaker.callbacks.ActionCallback;
import chartmaker.model.ChartRecord;

public final class ChartClickListener implements View.OnClickListener {

	public final int kind;
	public final RecyclerView.ViewHolder viewHolder;
	public final BaseQuickAdapter adapter;

	public ChartClickListener(RecyclerView.ViewHolder viewHolder, BaseQuickAdapter adapter, int kind) {
		this.kind = kind;
		this.viewHolder = viewHolder;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Kind 0 is the whole-row click; every other value is treated as a child-view click.
		switch (kind) {
			case 0:
				Utils.checkNotNullParameter(viewHolder, "$viewHolder");
				Utils.checkNotNullParameter(adapter, "this$0");
				int position = viewHolder.getBindingAdapterPosition();

				// NO_POSITION comes back once the holder is no longer bound, for example while its
				// item is being removed; indexing items with -1 would throw.
				if (position != RecyclerView.NO_POSITION) {
					Utils.checkNotNull(v);
					ChartListCallback chartListCallback = adapter.onItemClickListener;
					// With no item click listener registered, the click is ignored.
					if (chartListCallback != null) {

						ChartListActivity chartListActivity = chartListCallback.activity;

						ChartRecord chartRecord = (ChartRecord) (chartListActivity.items.get(position));
						Intent intent = new Intent(chartListActivity, ChartViewActivity.class);
						// Only the record id is passed, under the key "id"; the opened screen gets
						// nothing else from this row.
						intent.putExtra("id", chartRecord.id);
						chartListActivity.startActivity(intent);
					}
				}
				break;

			default:
				Utils.checkNotNullParameter(viewHolder, "$viewHolder");
				Utils.checkNotNullParameter(adapter, "this$0");
				int absolutePosition = viewHolder.getBindingAdapterPosition();
				if (absolutePosition != RecyclerView.NO_POSITION) {
					Utils.checkNotNull(v);
					SparseArray childClickListeners = adapter.childClickListeners;

					if (childClickListeners != null) {
						// Callbacks are keyed by the clicked view's id, so a view with no
						// registered callback does nothing.
						ActionCallback action = (ActionCallback) childClickListeners.get(v.getId());
						if (action != null) {
							// The cast assumes every registered callback is a
							// ChartListActionListener; type 0 means edit and any other type means
							// delete.
							ChartListActionListener chartListActionListener = (ChartListActionListener) action;
							switch (chartListActionListener.type) {
								case 0:
									ChartListActivity chartListActivity = chartListActionListener.activity;
									ChartRecord chartRecord = (ChartRecord) (chartListActivity.items.get(absolutePosition));
									Intent intent = new Intent(chartListActivity, AddEditChartActivity.class);
									intent.putExtra("id", chartRecord.id);
									chartListActivity.resultLauncher.launch(intent);
									break;
								default:
									ChartListActivity chartListActivity1 = chartListActionListener.activity;
									// The position is captured now and handed to
									// ChartDeleteClickListener, so it reflects the row as it was
									// when the dialog opened.
									Utils.showConfirmDialog(chartListActivity1, R.string.delete_chart_message, false, new ChartDeleteClickListener(chartListActivity1, absolutePosition));
									break;
							}
						}
					}
				}
				break;

		}
	}
}
