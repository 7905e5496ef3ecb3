/*
 * Connects the app to a Bluetooth device and turns the text it streams back into scan images and
 * live graphs. Device discovery feeds a list whose entries are clicked to start a BTCommunicator.
 * From then on, commands go to the communicator's handler, and its replies come back to myHandler
 * as Bundles keyed by an integer "message" code. Per-sample "V" readings fill the valori buffer.
 * Each "L" folds that buffer into one row of xs pixels, alternating between the forward and
 * backward RettangoloScansione, and "E" saves both. createBTCommunicator must run before any send,
 * because btcHandler is only set there.
 */
package it.bratenia.androidafm.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import it.bratenia.androidafm.AppManager;
import it.bratenia.androidafm.R;
import it.bratenia.androidafm.protocol.BTCommunicator;
import it.bratenia.androidfm.gallery.ListViewRecordImmagini;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ConnectionManager {

	/**
	 * Set on each device click: true when the clicked entry came from the R.id.new_devices list,
	 * false otherwise.
	 */
	public boolean pairing;
	int[] icon;
	String[] title;
	String[] subtitle;
	public GraphView graphViewAnd;
	GraphView graphViewRit;
	GraphViewSeries seriesandata;
	GraphViewSeries serieritorno;
	 /**
	  * Non-null only between createBTCommunicator and destroyBTCommunicator; the 1007 and 1011
	  * replies read its return buffer only while it is set.
	  */
	 public BTCommunicator myBTCommunicator = null;
	/**
	 * Set true by reply 1001 and by ACL_CONNECTED; set false by destroyBTCommunicator and by
	 * ACL_DISCONNECTED.
	 */
	public boolean connected=false;

	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private List<String> programList;
	private String programToStart;

	private static final int REQUEST_CONNECT_DEVICE = 1000;
	private static final int REQUEST_ENABLE_BT = 2000;
	public ArrayAdapter<String> mNewDevicesArrayAdapter;
	public ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private boolean btErrorPending = false;
	private boolean stopAlreadySent = false;
	int power;
	private static final int MAX_PROGRAMS = 20;
	/**
	 * The communicator's handler, taken from it in createBTCommunicator; every outgoing command is
	 * posted here.
	 */
	private Handler btcHandler;

	
	int motorLeft;
	int motorRight;
	private int motorAction;
	private int directionLeft;
	private int directionRight;
	private int directionAction;
	protected int left;
	protected int right;
	/**
	 * Counts completed forward lines; it is the row number written to the debug log for forward
	 * pixels.
	 */
	public int riga_corrente_y=0; 
	/**
	 * Number of samples buffered in valori for the line in progress; reset to 0 after each "L".
	 */
	public int posizione_corrente_x=0; 
	
	private static boolean btOnByUs = false;
	
	/**
	 * Row 0 holds the angle of each accepted sample and row 1 its 0..254 intensity, with room for
	 * 1000 samples per line.
	 */
	private int [][] valori= new int [2][1000];
	
	private int statoanda=0; //0 vale andata 1 vale ritorno
	
	/**
	 * Both rectangles are used without null checks, so they must be assigned before the first "L"
	 * or "E" arrives.
	 */
	public RettangoloScansione rettangoloAndata=null;
	public RettangoloScansione rettangoloRitorno=null;
	public ListViewRecordImmagini recordselezionato; 

	float oldDist =1f;

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
    
    /**
     * Device list entries have the form "name-MAC", as built by mReceiver below.
     */
    public AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {

    	@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			String info = ((TextView) v).getText().toString();

			// Check we have a real MAC address
			if (info.lastIndexOf('-') == info.length() - 18) {
				// Discovery is cancelled before connecting.
				BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

				// Get the device MAC address, which is the last
				// 17 chars in the View
				String address = info.substring(info.lastIndexOf('-') + 1);
				pairing = av.getId() == R.id.new_devices;

				// Connect to the Bluetooth server
				AppManager.getInstance().bluetoothActivity.startBTCommunicator(address);

				if (pairing) {
					AppManager.getInstance().bluetoothActivity.showToast("Pairing " + address);

				}

				else {
					AppManager.getInstance().bluetoothActivity.showToast("No Pairing  needed to " + address);

				}

			}

		}

    };
    
    /**
     * Keeps the new-devices list and the connected flag in step with system Bluetooth broadcasts.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are skipped here, and entries use the same "name-address" format
				// the click listener parses.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED)
					mNewDevicesArrayAdapter.add(device.getName() + "-"
							+ device.getAddress());

			}

			else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				AppManager.getInstance().bluetoothActivity
						.setTitle(R.string.select_device);
				// Adds a placeholder when discovery found nothing, so the list is never left
				// empty.
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					String noDevices = AppManager.getInstance().bluetoothActivity.getResources()
							.getText(R.string.none_found).toString();
					mNewDevicesArrayAdapter.add(noDevices);
				}
			}

			else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

				AppManager.getInstance().bluetoothActivity.showToast("Disconnesso!!");
				AppManager.getInstance().connectionManager.connected = false;
				// TODO chiudere l'oggetto BTCommunication

			}

			else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				AppManager.getInstance().bluetoothActivity.showToast("Connected to " + device.getName());
				AppManager.getInstance().connectionManager.connected = true;

			}

		}

	};
	 Matrix matrix = new Matrix();
	    Matrix savedMatrix = new Matrix();
	    PointF startPoint = new PointF();
	    PointF midPoint = new PointF();
	 
	/**
	 * Appends text to a fixed file on external storage, creating the file first if needed; any I/O
	 * failure is swallowed.
	 */
	private void logDebugFile(String testo)
		{
	        try
	           {
	            File myFile = new File("/sdcard/logadf.txt");

	            if(!myFile.exists()) myFile.createNewFile();
	            FileOutputStream fOut = new FileOutputStream(myFile, true);
	            try {
	                OutputStreamWriter myOutWriter =  new OutputStreamWriter(fOut);
	                myOutWriter.append(testo);
	                myOutWriter.close();
	            } finally {
	                // Closing the writer normally closes fOut too; the finally still closes fOut
	                // when append throws before that.
	                fOut.close();
	            }

	        }
	           catch (Exception e)
	           {
	        	   // errori di scrittura del log ignorati
	           }	
	        
		}	
	
	/**
	 * Deliberately a no-op, so logDebug calls cost only the string building.
	 */
	private void logDebug(String testo)
	{	
		//non faccio nulla
		return;
	}	

	/**
	 * A zero status from reply 1011 sends command 1009 at once, then 1008 with programToStart
	 * after 1000 ms; any other status sends 1008 immediately.
	 */
	public void startRXEprogram(byte transmitResult) {
		if (transmitResult == 0) {
			sendBTCmessage(0, 1009, 0, 0);
			sendBTCmessage(1000, 1008, programToStart);
		} else {
			sendBTCmessage(0, 1008, programToStart);
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so handleMessage runs on the looper of the
	 * thread that builds this object.
	 */
	final Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message myMessage) {
			// Only the integer under "message" selects the branch; unknown codes are ignored.
			switch (myMessage.getData().getInt("message")) {

			
			case 2010:
				{
				 
				String testo = myMessage.getData().getString("testo");
				
				// The "L", "E", "V" and "AG" tests are separate ifs, but at most one can match a
				// given text.
				if (testo.length()==1 && testo.substring(0, 1).equals("L"))
				{
					
					logDebug("fine linea: "+Integer.toString(posizione_corrente_x));
					
					//una linea di immagine appena finita e comincia una nuova linea
					double b = (AppManager.getInstance().scan*360.0)/AppManager.getInstance().xs; //fattore di conversione da numero che arriva in bluetooth e numero di colonne
					
					// b is angle units per column: with scan 2 and xs 360, b = 720/360 = 2.0, so a
					// sample at angle 5 lands in column 2.
					int[] n = new int [AppManager.getInstance().xs];
					int[] lin = new int [AppManager.getInstance().xs];
					int[] valorizzato = new int [AppManager.getInstance().xs];
					int minimo=255;
					int massimo=0;
					int[] pixel_da_stampare= new int [AppManager.getInstance().xs];
					
					for (int i=0;i<AppManager.getInstance().xs;i++)
					{
						valorizzato[i]=0;
						n[i]=0;
						lin[i]=0;
					}
					
					// Samples in the same column are summed and counted so they can be averaged;
					// angles beyond the last column are clamped into it.
					for(int i =0;i<posizione_corrente_x;i++)
					{
						int j = (int) (valori[0][i]/b); 
						if (j>=AppManager.getInstance().xs)
							j=AppManager.getInstance().xs-1; //per calcola la media dei pixel che cadono nella stessa locazione
					    lin[j]=lin[j]+valori[1][i];
					    valorizzato[j]=1;
					    n[j]++;
					}
					
					//pixel già riempiti lasciali stare
					
					int precedente=255;
					// Empty columns repeat the previous column's value, and column 0 falls back to
					// 0 when empty. Output is written mirrored, so column i goes to index xs-i-1.
					for(int i =0;i<AppManager.getInstance().xs;i++)
					{
					   if (valorizzato[i]==0 && i>0)
					   {
						   pixel_da_stampare [AppManager.getInstance().xs-i-1] = precedente;
					   }
					   else
					   {
						   if (n[i]>0)
						      lin[i]=lin[i]/n[i];
						   pixel_da_stampare [AppManager.getInstance().xs-i-1] = lin[i];
						   precedente=lin[i];
						 //tengo traccia del minimo e per il massimo per costruire la legenda sotto, per ora lo salvo è inutile
						   if (lin[i]<minimo)
							   minimo=lin[i];
						   else
							   if (lin[i]>massimo)
								   massimo=lin[i];
						   
					   }
					}
					
					// X values run from 1 to xs. Each pixel goes to the forward or backward
					// rectangle according to statoanda, but only forward pixels are logged.
					GraphView.GraphViewData[] graphdata = new GraphView.GraphViewData[AppManager.getInstance().xs];
					for(int i =0;i<AppManager.getInstance().xs;i++)
					{	
					graphdata[i] = new GraphView.GraphViewData(i+1, pixel_da_stampare[i]);
					if (statoanda==0)
					{
						rettangoloAndata.setNextPixel (pixel_da_stampare[i]);
						logDebugFile("("+Integer.toString(riga_corrente_y)+","+Integer.toString(i)+") "+Integer.toString(pixel_da_stampare[i]));

						
					} 
					else
						rettangoloRitorno.setNextPixel(pixel_da_stampare[i]);
						
					}
					// The forward series is passed to disegnagrafico and the backward series to
					// aggiungigrafico, both on graphViewAnd.
					if (statoanda==0)
					{
						seriesandata = new GraphViewSeries("Andata",new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(0, 0, 255), 2), graphdata);
						AppManager.getInstance().scansioneActivity.disegnagrafico(graphViewAnd,seriesandata);
					}
					else
					{
						serieritorno= new GraphViewSeries("Ritorno",new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(255, 0, 0), 2), graphdata);
						AppManager.getInstance().scansioneActivity.aggiungigrafico(graphViewAnd,serieritorno);
					}
					graphViewAnd.getGraphViewStyle().setNumHorizontalLabels(5);
					
					// X labels are shown as whole numbers.
					graphViewAnd.setCustomLabelFormatter(new CustomLabelFormatter() {
					    @Override
					    public String formatLabel(double value, boolean isValueX) {
					        if (isValueX) {
					            return Integer.toString((int) value);
					        } else {
					            return null; // let graphview generate Y-axis label for us
					        }
					    }
					});    
					
					//resetta la posizione corrente x a zero per prepararsi a contare la nuova linea
					
					posizione_corrente_x=0;
					
					// Lines alternate forward/backward, and the row counter advances only after a
					// forward line.
					if (statoanda==0)
					   {
					     statoanda=1;
					     riga_corrente_y=riga_corrente_y+1;// la volta dopo il ritorno sarà su un riga sotto l'andata
					   }
					else
					  statoanda=0;
					
				}
				
				// Writes imagename.png and imagename_backward.png, then a config file from each
				// rectangle with the current motor speed, scan and xs.
				if (testo.length()==1 && testo.substring(0, 1).equals("E"))
				{
					//finito di mandare l'immagine, salva il file
					 rettangoloAndata.saveFile(AppManager.getInstance().imagename+".png");
					 rettangoloRitorno.saveFile(AppManager.getInstance().imagename+"_backward.png");
					 rettangoloAndata.writeconfigFile(AppManager.getInstance().velocitamotori, AppManager.getInstance().scan, AppManager.getInstance().xs, AppManager.getInstance().imagename);
					 rettangoloRitorno.writeconfigFile(AppManager.getInstance().velocitamotori, AppManager.getInstance().scan, AppManager.getInstance().xs, AppManager.getInstance().imagename);
				 }
				
				// A sample has the form "V ang d1 d2 d3 d4". Texts with fewer fields are dropped,
				// and a non-numeric field makes parseInt throw, which is not caught here.
				if (testo.length()>1 && testo.substring(0, 1).equals("V"))
				{   
					float valorespostamento=0;
					int mx = AppManager.getInstance().scan*360;
					//VALORE ARRIVO 1 2 3 4 n 0°
					//			    ^		  ^
					//				|		  |
					//				estremo   estremo
					
					String[] a = testo.split(" ");

					 if (a.length>=6)
					 {
				     int ang=Integer.parseInt(a[1]);
					 int d1=Integer.parseInt(a[2]);
					 int d2=Integer.parseInt(a[3]);
					 int d3=Integer.parseInt(a[4]);
					 int d4=Integer.parseInt(a[5]);
					 
					  // A float sum gives a fractional ratio. An all-zero reading becomes 1, so
					  // the displacement is 0 rather than a division by zero.
					  float sum = d1+d2+d3+d4;
					  if (sum==0)
						  sum=1;//Evita divisioni per zero
					  
					  SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AppManager.getInstance().scansioneActivity);	
				      // The "example_list" preference picks which pairs of readings are compared;
				      // "1" is the default. An unrecognised value leaves the displacement at 0.
				      String readingsCompared = sharedPref.getString("example_list", "1");
				      
					  // With d1..d4 = 10,20,30,40 under "1": (30+40-(10+20))/100 = 0.4. Modes "-1"
					  // and "-2" swap the two formulas between forward and backward lines.
					  if (readingsCompared.equals("1"))
						  valorespostamento=(float)(d3+d4-(d1+d2))/sum;
					  else if (readingsCompared.equals("0"))
						  valorespostamento=(float)(d2+d4-(d1+d3))/sum;
					  else if (readingsCompared.equals("-1"))
					  {
						  if (statoanda==0)
						     valorespostamento=(float)(d2+d4-(d1+d3))/sum;
						  else
						     valorespostamento=(float)(d3+d4-(d1+d2))/sum; 
					  }
					  else if (readingsCompared.equals("-2"))
					  {	  
						  if (statoanda==0)
						     valorespostamento=(float)(d3+d4-(d1+d2))/sum;
						  else
						     valorespostamento=(float)(d2+d4-(d1+d3))/sum; 
					  }
					  
					  
					   // Only angles strictly between 0 and scan*360 are kept, and samples are
					   // dropped once 1000 are buffered.
					   if (ang>0 && ang<mx && posizione_corrente_x<valori[0].length)
					   {
					     if (posizione_corrente_x==0)
					        logDebugFile("\n");
					
					     valori[0][posizione_corrente_x]=ang;
					     // The displacement maps to an intensity: 0.4 gives (int)(1.4*127) = 177;
					     // a -1..1 range maps to 0..254.
					     valori[1][posizione_corrente_x]=(int) ((1.0f+valorespostamento)*127);
					     logDebugFile(testo+","+Integer.toString(ang)+" "+Integer.toString((int) ((1.0f+valorespostamento)*127)));
					     posizione_corrente_x++; //per la prossima misura
					   }
					
					  
					 }
				}
				
				// Adjustment readings have the form "AG d1 d2 d3 d4" and move the marker on the
				// adjust screen.
				if (testo.length()>2 && testo.substring(0, 2).equals("AG"))
				{
					int imsx=420;
					String[] a = testo.split(" ");

					 if (a.length>=5)
					 {
					  int d1=Integer.parseInt(a[1]);
					  int d2=Integer.parseInt(a[2]);
					  int d3=Integer.parseInt(a[3]);
					  int d4=Integer.parseInt(a[4]);
					  
					  int sum = d1+d2+d3+d4;
					  if (sum==0)
						  sum=1;//Evita divisioni per zero
					 // With 10,20,30,40: vertical = (30-70)/100 = -0.4 and horizontal =
					 // (60-40)/100 = 0.2. Scaled by 420/2 this gives xp = 42, and yp = 84 after
					 // negation.
					 float valorespostamento_v=(float)(d1+d2-(d3+d4))/sum; 
					 float valorespostamento_o=(float)(d2+d4-(d1+d3))/sum; 
					 int xp=(int)((valorespostamento_o*1.0)*imsx/2.0);
					 int yp=-(int)((valorespostamento_v*1.0)*imsx/2.0);
					 AppManager.getInstance().adjustActivity.cerchio.setXYCircle(xp, yp);
					 // Shows the integer sum after the zero-to-one substitution, so all-zero
					 // readings display 1.
					 AppManager.getInstance().adjustActivity.sum.setText(Integer.toString(sum));
					 logDebug("aggiustamento: "+Integer.toString(xp)+" "+Integer.toString(yp));
					 }
				}
					break;
				}
				
				
			// Toasts are shown only while the scan activity exists.
			case 1000:
				if (AppManager.getInstance().scansioneActivity != null)
					AppManager.getInstance().scansioneActivity.showToast(myMessage.getData().getString("toastText"));
				break;

		
			
			// Connection established: resets the program list, closes the progress dialog and
			// sends command 70.
			case 1001:
				connected = true;
				programList = new ArrayList<String>();
				AppManager.getInstance().bluetoothActivity.connectingProgressDialog.dismiss();
				
				
				 sendBTCmessage(0, 70, 0, 0);
				break;

			case 1007:
				if (myBTCommunicator != null) {
					byte[] returnMessage = myBTCommunicator
							.getReturnMessage();
					// The program name is bytes 4..23 of the reply with NUL padding removed; only
					// .nxj and .rxe names are kept.
					String programName = new String(returnMessage, 4, 20);
					programName = programName.replaceAll("\0", "");
					if (programName.endsWith(".nxj")
							|| programName.endsWith(".rxe"))
						programList.add(programName);
					// Requests the next entry, passing byte 3 of the reply as an unsigned value.
					// Requests continue while the list holds at most MAX_PROGRAMS names.
					if (programList.size() <=MAX_PROGRAMS) {
						
						sendBTCmessage(0, 1007, 1,
								byteToInt(returnMessage[3]));
					}
				}
				break;
			// Byte 2 of the reply is the status handed to startRXEprogram.
			case 1011:
				if (myBTCommunicator != null) {
					byte[] returnMessage = myBTCommunicator
							.getReturnMessage();
					
					startRXEprogram(returnMessage[2]);
				}
				break;
				
			// Closes the dialog and tears down the communicator, without setting btErrorPending.
			case 1022:
				
				AppManager.getInstance().bluetoothActivity.connectingProgressDialog.dismiss();
				destroyBTCommunicator();
				break;
			// Like 1022, but also flags the error, only the first time.
			case 1002:
				AppManager.getInstance().bluetoothActivity.connectingProgressDialog.dismiss();
				destroyBTCommunicator();
				if (!btErrorPending) {
					btErrorPending = true;
					
				}
				break;
			// These codes tear down and flag the error without touching the progress dialog.
			case 1004:
			case 1005:
				
				destroyBTCommunicator();
				if (!btErrorPending) { //TODO
					btErrorPending = true;
					
				}
				break;
				
			}

		} //fine hadler
		

		
	};
	
	/**
	 * Variant carrying a program name under "name"; a delay of 0 sends immediately, otherwise it
	 * is the delay in milliseconds.
	 */
	public void sendBTCmessage(int delay, int message, String name) {
		Bundle myBundle = new Bundle();
		myBundle.putInt("message", message);
		myBundle.putString("name", name);
		// The Message comes from myHandler, but sending through btcHandler retargets it, so the
		// communicator's handler receives it.
		Message myMessage = myHandler.obtainMessage();
		myMessage.setData(myBundle);
		if (delay == 0)
			btcHandler.sendMessage(myMessage);
		else
			btcHandler.sendMessageDelayed(myMessage, delay);
	}
    
	/**
	 * Variant carrying two integers under "value1" and "value2"; it uses the same delay rule.
	 */
	void sendBTCmessage(int delay, int message, int value1, int value2) {
		Bundle myBundle = new Bundle();
		myBundle.putInt("message", message);
		myBundle.putInt("value1", value1);
		myBundle.putInt("value2", value2);
		Message myMessage = myHandler.obtainMessage();
		myMessage.setData(myBundle);
		if (delay == 0)
			btcHandler.sendMessage(myMessage);
		else
			btcHandler.sendMessageDelayed(myMessage, delay);
	}

	/**
	 * Same result as b & 0xFF: (byte)0xC8 (-56) gives 0x48 | 0x80 = 200.
	 */
	private int byteToInt(byte b) {
		int val = b & 0x7F;
		if ((b & 0x80) != 0)
			val |= 0x80;
		return val;
	}

	/**
	 * Command 99 is sent before the reference is dropped. connected is cleared even when there was
	 * no communicator; btcHandler is kept.
	 */
	public void destroyBTCommunicator() 
	{
		if (myBTCommunicator!=null)
		{
		  sendBTCmessage(0, 99, 0, 0);
		  myBTCommunicator = null;
		   
		}
		connected=false;
		
	}
	
	/**
	 * Replies come back to myHandler, and btcHandler is taken from the new communicator for
	 * outgoing commands.
	 */
	public void createBTCommunicator(Resources resources) {

		
		  myBTCommunicator = new BTCommunicator( AppManager.getInstance().bluetoothActivity, 
			        myHandler, BluetoothAdapter.getDefaultAdapter(), resources);
			    btcHandler = myBTCommunicator.getHandler();
	}

	
/**
 * Sends raw text as command 2011 under "testo", with no delay.
 */
public void sendTesto(String testo) {

			Bundle myBundle = new Bundle();
			myBundle.putInt("message", 2011);
			myBundle.putString("testo", testo);

			Message myMessage = myHandler.obtainMessage();
			myMessage.setData(myBundle);

			btcHandler.sendMessage(myMessage);
	}

	/**
	 * Tears down the communicator the same way as an error reply does.
	 */
	protected void onDestroy() {
		destroyBTCommunicator();
		}
	
}
