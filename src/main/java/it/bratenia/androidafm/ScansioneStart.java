/*
 * Builds the scan display. Two RettangoloScansione views are stored on connectionManager as
 * rettangoloAndata and rettangoloRitorno and placed in the two canvas layouts. A LineGraphView
 * stored as graphViewAnd is placed in the graph layout. Because these objects live on
 * connectionManager and not on the fragment, other code holding connectionManager, such as the
 * start button in ScansioneParametri, reaches the same instances.
 */
package it.bratenia.androidafm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import it.bratenia.androidafm.manager.RettangoloScansione;

public class ScansioneStart extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scansione_start, container, false);
        // canvas FW
        final LinearLayout llcanvasand = (LinearLayout) view.findViewById(R.id.canvasAnd);
        final LinearLayout llcanvasrit = (LinearLayout) view.findViewById(R.id.canvasRit);
        // Each creation of this view replaces the previous rectangles on connectionManager, so
        // later calls through it reach only the newest pair.
        AppManager.getInstance().connectionManager.rettangoloAndata =  new RettangoloScansione(AppManager.getInstance().scansioneActivity);
        AppManager.getInstance().connectionManager.rettangoloRitorno =  new RettangoloScansione(AppManager.getInstance().scansioneActivity);
        llcanvasand.addView(AppManager.getInstance().connectionManager.rettangoloAndata);
        llcanvasrit.addView(AppManager.getInstance().connectionManager.rettangoloRitorno);

        // The graph starts with a fixed four-point series at x 1 to 4.
        GraphViewSeries exampleSeries = new GraphViewSeries(new GraphView.GraphViewData[] {
                new GraphView.GraphViewData(1, 2.0d)
                , new GraphView.GraphViewData(2, 1.5d)
                , new GraphView.GraphViewData(3, 2.5d)
                , new GraphView.GraphViewData(4, 1.0d)
        });

        AppManager.getInstance().connectionManager.graphViewAnd = new LineGraphView(AppManager.getInstance().scansioneActivity,"GraphView Profiles");
        AppManager.getInstance().connectionManager.graphViewAnd.addSeries(exampleSeries); // data

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.graphand);
        layout.addView(AppManager.getInstance().connectionManager.graphViewAnd);

        return view;
    }
}
