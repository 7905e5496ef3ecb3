package it.bratenia.androidafm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import java.util.Locale;
import java.util.Timer;

/**
 * Questa activity consente di scegliere e avviare la scansione dell'AFM.
 * Questa activity è, a sua volta, suddivisa in 2 "Fragments", uno relativo alla scelta dei parametri:
 * {@link it.bratenia.androidafm.ScansioneParametri}
 * 	e uno relativo alla visualizzazione e avvio della scansione:
 * {@link it.bratenia.androidafm.ScansioneStart}
 *
 * @see it.bratenia.androidafm.AppManager
 * @see it.bratenia.androidafm.ScansioneParametri
 * @see it.bratenia.androidafm.ScansioneStart
 */
public class Scansione extends FragmentActivity {

	SectionsPagerAdapter mSectionsPagerAdapter;
	CustomViewPager mViewPager;
	private Timer mytimer;



	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Gestisce l'elemento selezionato nella Action Bar
        switch (item.getItemId()) {
            // Action Button:
            case R.id.action_settings:
                // Azione che deve essere realizzata quando viene premuto il pulsante help

                /* -- SETTINGS -- */
                Intent intent_settings = new Intent(this, DisplayTutorialActivity.class);
                startActivity(intent_settings);
				return true;
            default:
                // Se non abbiamo riconosciuto la richiesta passiamo avanti
                return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Per poter passare agli altri fragment è necessario specificare qui il numero identificativo
	 * @param item id del fragment a cui cambiare
	 * @param smoothScroll : true per scroll dolce, false per scroll veloce
	 */
	public void setCurrentItem (int item, boolean smoothScroll) {
	    // The item must be 0 (parameters) or 1 (start), because getCount returns 2.
	    mViewPager.setCurrentItem(item, smoothScroll);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scansione);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		mViewPager = (CustomViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Swiping is disabled, so the pages change only through setCurrentItem.
        mViewPager.setPagingEnabled(false);

		// Each new creation of this activity replaces the reference held by the shared AppManager
		// instance.
		AppManager.getInstance().scansioneActivity = this;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.scansione, menu);
		return true;
	}

	/**
	 * Un FragmentPagerAdapter è un  PagerAdapter che rappresenta ogni  pagina come un 
	 * {@link android.support.v4.app.Fragment} che è mantenuto nella lista {@link android.support.v4.app.FragmentManager}.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Only position 0 gives the parameters page. Any other position gives ScansioneStart,
			// which with two pages means position 1.
			switch (position) {
			case 0:
				// Fragment della Parte 1.
				return new ScansioneParametri();
			default:

					return new ScansioneStart();
			

			}
		}

		@Override
		public int getCount() {
			// Mostra 2 pagine
				return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				// Titles are upper-cased using the device's default locale.
				return getString(R.string.title_scan_section1).toUpperCase(l);
			case 1:
				return getString(R.string.title_scan_section2).toUpperCase(l);
			}
			// Positions other than 0 and 1 have no title.
			return null;
		}
	}

	/**
	 * Aggiunge la serie data al grafico
	 * @param g grafico da disegnare
	 * @param series serie da identificare
	 */
	public void aggiungigrafico(GraphView g, GraphViewSeries series){
		// Unlike disegnagrafico, this keeps the series already on the graph.
		g.addSeries(series);
	}

	/**
	 * Rimuove tutte le serie dal grafico e aggiunge solo quella data
	 * @param g grafico da disegnare
	 * @param series serie da identificare
	 */
	public void disegnagrafico(GraphView g, GraphViewSeries series){
		// Clearing first leaves exactly one series on the graph. Without it, repeated calls would
		// stack the series on top of each other.
		g.removeAllSeries(); // rimuove tutte le serie
		g.addSeries(series); // ri-aggiunge la serie che serve
	}

	/**
	 * Mostra la stringa passata come Toast
	 * @param ttsText stringa da stampare
	 */
	public void showToast(String ttsText) {
		// A short toast, shown using the application context rather than the activity.
		Toast.makeText(getApplicationContext(), ttsText, Toast.LENGTH_SHORT).show();
	}



}
