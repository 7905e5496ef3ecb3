/*
 * Builds the scan-parameter form and turns its settings into the shared scan state held by
 * AppManager. When the view is created it fills the resolution spinner and reads three saved
 * preference strings. It maps each of them both to a numeric field on AppManager (velocitamotori,
 * xs, scan) and to the matching widget position. Later user changes flow through the spinner
 * callback and two seek bar listeners into the same fields. The start button reads those fields,
 * clears the scan progress held in connectionManager, sends them as one text command and moves the
 * hosting Scansione pager to its next page.
 */
package it.bratenia.androidafm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

public class ScansioneParametri extends Fragment implements AdapterView.OnItemSelectedListener{

    private String[] array_spinner;
    int motor_default_value = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scansione_parametri, container, false);

        // Editable edit text
        final EditText editTextNomeImmagine = (EditText)view.findViewById(R.id.editTextNomeImmagine);
        // The spinner entries must stay numeric strings, because onItemSelected passes the chosen
        // one to Integer.parseInt to set xs.
        final Spinner spinner = (Spinner) view.findViewById(R.id.spinner1);
        // Spinner Drop down elements
        String[] array_spinner = new String[5];
        array_spinner[0] = "30";
        array_spinner[1] = "60";
        array_spinner[2] = "90";
        array_spinner[3] = "120";
        array_spinner[4] = "180";

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, array_spinner);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);

        // Preferenze utente caricate dall'app
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppManager.getInstance().scansioneActivity);
        // Each preference is a string code; a code with no matching branch below leaves both the
        // AppManager field and the widget as they were.
        String velocity = prefs.getString("motor_list", "1");
        String resolution_pref = prefs.getString("resolution_list", "1");
        String size_pref = prefs.getString("scan_list", "2");


        // Speed codes 1, 0, -1 and -2 give power 40, 60, 80 and 100 and bar positions 0 to 3.
        // These are the same pairs the velocity listener computes, for example position 2 gives
        // (2+1)*20+20 = 80.
        if (velocity.equals("1")) {
            AppManager.getInstance().velocitamotori=40;
            final SeekBar velocitaMotore = (SeekBar) view.findViewById(R.id.velocita_bar);
            velocitaMotore.setProgress(0);


        } else if (velocity.equals("0")) {
            AppManager.getInstance().velocitamotori=60;
            final SeekBar velocitaMotore = (SeekBar) view.findViewById(R.id.velocita_bar);
            velocitaMotore.setProgress(1);
        } else if (velocity.equals("-1")) {
            AppManager.getInstance().velocitamotori=80;
            final SeekBar velocitaMotore = (SeekBar) view.findViewById(R.id.velocita_bar);
            velocitaMotore.setProgress(2);
        } else if (velocity.equals("-2")) {
            AppManager.getInstance().velocitamotori=100;
            final SeekBar velocitaMotore = (SeekBar) view.findViewById(R.id.velocita_bar);
            velocitaMotore.setProgress(3);
        }

        // Resolution codes 1 to -3 pick spinner positions 0 to 4 and set xs to the entry at that
        // position, e.g. -1 selects index 2 and xs 90, the same number onItemSelected parses from
        // that entry.
        if (resolution_pref.equals("1")) {
            AppManager.getInstance().xs=30;
            final Spinner selectResolution = (Spinner) view.findViewById(R.id.spinner1);
            selectResolution.setSelection(0);

        } else if (resolution_pref.equals("0")) {
            AppManager.getInstance().xs=60;
            final Spinner selectResolution = (Spinner) view.findViewById(R.id.spinner1);
            selectResolution.setSelection(1);

        } else if (resolution_pref.equals("-1")) {
            AppManager.getInstance().xs=90;
            final Spinner selectResolution = (Spinner) view.findViewById(R.id.spinner1);
            selectResolution.setSelection(2);

        } else if (resolution_pref.equals("-2")) {
            AppManager.getInstance().xs=120;
            final Spinner selectResolution = (Spinner) view.findViewById(R.id.spinner1);
            selectResolution.setSelection(3);

        } else if (resolution_pref.equals("-3")) {
            AppManager.getInstance().xs=180;
            final Spinner selectResolution = (Spinner) view.findViewById(R.id.spinner1);
            selectResolution.setSelection(4);

        }


        // Scan-size codes 1 to -5 set scan to 2 to 8 and the bar to 0 to 6, keeping scan equal to
        // progress plus 2 as the size listener does; for example -3 gives progress 4 and scan 6.
        if (size_pref.equals("1")) {
            AppManager.getInstance().scan=2;
            final SeekBar sizeScan = (SeekBar) view.findViewById(R.id.seekBarLarghezza);
            sizeScan.setProgress(0);

        } else if (size_pref.equals("0")) {
            AppManager.getInstance().scan=3;
            final SeekBar sizeScan = (SeekBar) view.findViewById(R.id.seekBarLarghezza);
            sizeScan.setProgress(1);

        } else if (size_pref.equals("-1")) {
            AppManager.getInstance().scan=4;
            final SeekBar sizeScan = (SeekBar) view.findViewById(R.id.seekBarLarghezza);
            sizeScan.setProgress(2);

        } else if (size_pref.equals("-2")) {
            AppManager.getInstance().scan=5;
            final SeekBar sizeScan = (SeekBar) view.findViewById(R.id.seekBarLarghezza);
            sizeScan.setProgress(3);

        } else if (size_pref.equals("-3")) {
            AppManager.getInstance().scan=6;
            final SeekBar sizeScan = (SeekBar) view.findViewById(R.id.seekBarLarghezza);
            sizeScan.setProgress(4);

        } else if (size_pref.equals("-4")) {
            AppManager.getInstance().scan=7;
            final SeekBar sizeScan = (SeekBar) view.findViewById(R.id.seekBarLarghezza);
            sizeScan.setProgress(5);

        } else if (size_pref.equals("-5")) {
            AppManager.getInstance().scan=8;
            final SeekBar sizeScan = (SeekBar) view.findViewById(R.id.seekBarLarghezza);
            sizeScan.setProgress(6);
        }

        Button buttonAvvia = (Button)view.findViewById(R.id.bt_avvia_invio_parametri);
        buttonAvvia.setOnClickListener(new View.OnClickListener() {
            // On start the image name is taken from the text field and the x and y counters and
            // both rectangles are reset. Then power, size and resolution are sent in that order
            // after the word toscansione, e.g. power 40, size 2 and resolution 30 send
            // "toscansione 40 2 30". The host activity must be a Scansione for the switch to page
            // 1.
            @Override
            public void onClick(View v) {
                AppManager.getInstance().imagename = editTextNomeImmagine.getText().toString();
                AppManager.getInstance().connectionManager.posizione_corrente_x=0;
                AppManager.getInstance().connectionManager.riga_corrente_y=0;
                AppManager.getInstance().connectionManager.rettangoloAndata.resetPixels();
                AppManager.getInstance().connectionManager.rettangoloRitorno.resetPixels();
                // invio parametri principali per l'avvio della scansione
                AppManager.getInstance().connectionManager.sendTesto("toscansione " +
                        Integer.toString(AppManager.getInstance().velocitamotori)+" "+
                        Integer.toString(AppManager.getInstance().scan)+
                        " " + Integer.toString(AppManager.getInstance().xs));
                AppManager.getInstance().stato="scansione";
                ((Scansione) getActivity()).setCurrentItem(1, true);
            }
        });

        SeekBar mySeekBar = (SeekBar)view.findViewById(R.id.velocita_bar);

        // This listener is attached after the preference code has moved the bar, so that restore
        // does not reach it.
        mySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The starting value 40 matches bar position 0.
            int progressChanged = 40;
            int powerStep=20;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                // Each step adds powerStep to a base of 40: positions 0, 1, 2 and 3 give 40, 60,
                // 80 and 100.
                progressChanged = (progress+1)*powerStep+20;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // AppManager is updated only when the touch ends, not at every intermediate position,
            // and a toast shows the new power.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppManager.getInstance().scansioneActivity.showToast("motor power: "+(progressChanged));
                AppManager.getInstance().velocitamotori=progressChanged;
            }
        });


        // Impostazione Scan Size
        SeekBar seekBarLarghezza = (SeekBar)view.findViewById(R.id.seekBarLarghezza);
        // Works like the power listener but maps position to size by adding 2, so positions 0 to 6
        // give 2 to 8; the initial value 2 matches position 0.
        seekBarLarghezza.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progresslarghezzaChanged = 2;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                progresslarghezzaChanged = progress + 2;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // As with power, scan changes only once the drag is released.
                AppManager.getInstance().scansioneActivity.showToast("scan size: "+progresslarghezzaChanged);
                AppManager.getInstance().scan=progresslarghezzaChanged;
            }
        });
        return view;
    }



    /**
     * Parses the selected entry straight into xs, e.g. position 3 gives "120" and xs 120. It can
     * also run for a selection made from code, such as the one restored from preferences, which
     * writes back the same number.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
        // On selecting a spinner item
        String item = parent.getItemAtPosition(position).toString();
        AppManager.getInstance().xs=Integer.parseInt(item);
        // Showing selected spinner item
        Toast.makeText(parent.getContext(), "resolution: " + item, Toast.LENGTH_LONG).show();
    }

    /**
     * With no selection, xs keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
