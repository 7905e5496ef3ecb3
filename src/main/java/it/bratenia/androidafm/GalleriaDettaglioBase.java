/*
 * Shows one stored scan image with its acquisition settings and lets the user trace a line across
 * it, sampling pixel brightness into a profile. The settings come from a JSON .txt file with the
 * same base name as the image, and a calibration factor from shared preferences can be edited or
 * derived in a dialog. On finger release the sampled grey levels go into serieAcquisita, and
 * disegna plots them, scaled by calibration, as a micron profile with a touch cursor. The image
 * buttons snapshot or reuse the source file, pass it to Elabora.equalize with a mode number, and
 * display the image file that mode produces.
 */
package it.bratenia.androidafm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplot.util.ValPixConverter;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import it.bratenia.androidafm.Elaborazione.Elabora;
import it.bratenia.androidafm.manager.RettangoloScansione;
import it.bratenia.androidfm.gallery.view3d.View3DActivity;
import it.bratenia.gestures.GesturesActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleriaDettaglioBase extends Activity  {
	
	 /**
	  * The androidplot chart that disegna fills; it is looked up in onCreate, so disegna must not
	  * run before that.
	  */
	 private XYPlot plot;
	 
	 Matrix matrix = new Matrix();
	 Matrix savedMatrix = new Matrix();
	 PointF startPoint = new PointF();
	 PointF midPoint = new PointF();
	   	
	 static final int NONE = 0;
	 static final int DRAG = 1;
	 static final int ZOOM = 2;
	 
	 
	 float oldDist = 1f;
	 int mode = NONE;
	 
	 /**
	  * The 350x350 bitmap in the image view; the touch handler and every processing button replace
	  * it, and the touch handler samples pixels from it.
	  */
	 private Bitmap bitmap;
	 /**
	  * Lines drawn during a trace go onto whatever bitmap this canvas was last built on: a fresh
	  * offscreen 500x500 bitmap, or, after a release, the bitmap shown in the view.
	  */
	 private Canvas canvas;
	 
	 
	 /**
	  * Grey-level samples of the current stroke, filled in order from index 0; punti counts the
	  * valid entries and is reset on each finger down.
	  */
	 public int[] pixels = new int[500];
	 public int punti = 0;
	
	 /**
	  * The profile series now on the plot, kept so disegna can remove it before adding the next
	  * one.
	  */
	 XYSeries series1 = null;
	 
	 /**
	  * Microns per grey level applied by disegna; it starts at 1 and changes only when the redraw
	  * button parses the text field.
	  */
	 double calibration = 1;
	 
	 private GraphView graphView;
	 
	 /**
	  * Raw grey levels of the last completed stroke; it stays null until the first finger release,
	  * and disegna draws nothing until then.
	  */
	 Number[] serieAcquisita = null;

	 /**
	  * Rebuilds the profile on the plot from serieAcquisita times calibration, styles the chart,
	  * and attaches a touch handler that moves the cursors to the profile point under the finger.
	  */
	 private void disegna() {
		 
		 if (serieAcquisita != null) {
			 
		 ((XYPlot) findViewById(R.id.mySimpleXYPlot)).setRangeLabel("Micron");
		  
		 // Se ho una serie acquisita
		
		// Calcolo la mia funzione con i valori x microns
		Number[] series1Numbers = new Number[serieAcquisita.length];
		
		// Each sample is scaled independently; for example grey level 128 with calibration 0.5
		// plots as 64 microns.
		for (int colonna=0;colonna < serieAcquisita.length;colonna++) {
			
			double val;
	        
			val = serieAcquisita[colonna].floatValue()*calibration;
			
			series1Numbers[colonna] = val;

		}
	      
		  // (Y_VALS_ONLY means use the element index as the x value)
		  
		  // Elimino eventuale serie precedente
		 if (series1 != null)
		    plot.removeSeries(series1);
         
	     // Removing the earlier series before this one is added keeps each redraw to a single
	     // profile line instead of stacking them.
	     series1 = new SimpleXYSeries(Arrays.asList(series1Numbers), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Profile");
		  
	      
		 LineAndPointFormatter series1Format = new LineAndPointFormatter(); 
		  
		 series1Format.setPointLabelFormatter(new PointLabelFormatter());
			
		 // Line and point styling is read from an XML resource rather than set in code.
		 series1Format.configure(getApplicationContext(),R.xml.line_point_formatter_with_plf1);
		
		 plot.addSeries(series1, series1Format);
		 
		 
		 LineAndPointFormatter series2Format = new LineAndPointFormatter(); 
		  
		 series2Format.setPointLabelFormatter(new PointLabelFormatter());
			
		 series2Format.configure(getApplicationContext(),R.xml.line_point_formatter_with_plf2);
		 
		 // Puts a range label on every third tick and tilts the domain labels by 45 degrees so the
		 // index numbers don't overlap.
		 plot.setTicksPerRangeLabel(3);
		 plot.getGraphWidget().setDomainLabelOrientation(-45);
		
		
		 // Removes the border and margins and forces a white background with black labels and
		 // origin lines, so the chart reads like a printed figure.
		 plot.setBorderPaint(null);
		 plot.setPlotMargins(0f, 0f, 0f, 0f);
		 plot.setBackgroundColor(Color.WHITE);
		 
		 
		 plot.getGraphWidget().getBackgroundPaint().setColor(Color.WHITE);
		 plot.getGraphWidget().getGridBackgroundPaint().setColor(Color.WHITE);
		 plot.getBackgroundPaint().setColor(Color.TRANSPARENT);
		 plot.getDomainLabelWidget().getLabelPaint().setColor(Color.BLACK);
		 plot.getRangeLabelWidget().getLabelPaint().setColor(Color.BLACK);
		 plot.getGraphWidget().getDomainLabelPaint().setColor(Color.BLACK);
		 plot.getGraphWidget().getRangeLabelPaint().setColor(Color.BLACK);
		 
		 
		 plot.getGraphWidget().getDomainOriginLabelPaint().setColor(Color.BLACK);
		 plot.getGraphWidget().getDomainOriginLinePaint().setColor(Color.BLACK);
		 plot.getGraphWidget().getRangeOriginLinePaint().setColor(Color.BLACK);
		    
		 
		 // Registered on every redraw; a newly set listener replaces the previous one, so only one
		 // is active.
		 plot.setOnTouchListener(new View.OnTouchListener() {

	        public boolean onTouch(View v, MotionEvent me) {

	            final float xpos = me.getX();
	            final float ypos = me.getY();

	            XYGraphWidget widget = plot.getGraphWidget();
	            final RectF gridRect = widget.getGridRect();

	            // Touches outside the grid area are ignored and leave the cursors where they were.
	            if (gridRect.contains(xpos, ypos)) {
	                final XYSeries xyData = plot.getSeriesSet().iterator().next();

	                // Converts the touch pixel back to a domain value; since the series uses
	                // element indices as x, this is a sample index, e.g. 4.6 rounds to 5.
	                long xval = Math.round(widget.getXVal(xpos).doubleValue());

	                // search for the nearest cursor coordinate:
	                Long yval = null;
	                Long lastXVal = null;
	                // Scans for the first point whose x is at or beyond the touched value; with
	                // integer x values starting at 0, any touch inside the data range stops
	                // exactly on the touched index.
	                for (int i = 0; i < xyData.size(); i++) {
	                    final long currX = xyData.getX(i).longValue(); // <-- get the x-val from the series
	                    final long currY = xyData.getY(i).longValue();

	                    if(currX < xval) {
	                        // keep a reference to this as the last xval that was short of the touched input
	                        lastXVal = Long.valueOf(currX);
	                    } else {
	                        final long currDiff = currX - xval;

	                        // Picks the previous point only when it is strictly closer; a tie goes
	                        // to the point at or beyond the touch.
	                        if(lastXVal != null && xval - lastXVal < currDiff) {
	                            yval = xyData.getY(i - 1).longValue();
	                        } else {
	                            yval = Long.valueOf(currY);
	                        }
	                        break;
	                    }
	                }

	                // If the touch lies past the last sample, no point is found and only a redraw
	                // happens.
	                if (yval != null) {
	                	long maxValue = plot.getCalculatedMaxY().longValue();
	                	long minValue = plot.getCalculatedMinY().longValue();
	                	
	                	// Maps the value into the grid's vertical span between the plot's
	                	// calculated min and max; the true flag flips the axis because screen y
	                	// grows downward.
	                	float yPix = gridRect.top + ValPixConverter.valToPix(
	                        yval.longValue(), 
                            minValue, 
                            maxValue, 
                            gridRect.height(),
                            true);
                        widget.setRangeCursorPosition(yPix);
                        widget.setDomainCursorPosition(xpos);
	                }

	                plot.invalidate(); // redraw the plot
	            }

	            // Returns false so the plot's own touch handling still runs after the cursor
	            // update.
	            return false;
            }
	    });
		 plot.invalidate();
		 
		 }
		 
    }//disegna
	 
	/**
	 * Builds the view, wires the calibration buttons, reads the image and its settings, installs
	 * the tracing handler, and hooks every image-processing button; imgFile is captured by several
	 * listeners below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_galleriadettaglio_base);
		
		 // The GraphView is created with the gallery activity as context and receives a second
		 // copy of the profile on each finger release.
		 graphView = new LineGraphView(AppManager.getInstance().galleryActivity ,"Graphview Profiles");
		
		 plot = (XYPlot) findViewById(R.id.mySimpleXYPlot);
		 
		 Button button_ric_v;
		 
		 // Redraw applies the field's calibration text to the current profile; before any stroke,
		 // disegna has nothing to draw.
		 button_ric_v = (Button) findViewById(R.id.buttonCalibrationRedraw);
		 button_ric_v.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
			    				TextView calibr = (TextView) findViewById(R.id.editTextCalibration);
			    					String calib = calibr.getText().toString();
			    					// The comma becomes a dot so that "0,5" parses like "0.5". An
			    					// empty or non-numeric field leaves the calibration as it was.
			    					try {
			    						calibration = Double.parseDouble(calib.replace(",", "."));
			    					} catch (NumberFormatException e) {
			    						return;
			    					}
			    					
			    					disegna();
	                }
		 });
		
		 Button button_v;
		 button_v = (Button) findViewById(R.id.buttonCalibrationCalcalate);
		 button_v.setOnClickListener(new View.OnClickListener() {
			 
	             // Opens a dialog that derives a calibration as a reference micron value divided
	             // by the difference of two grey values.
	             public void onClick(final View v) {
	            	 // Mostro il dialog di calibrazione
	            	 final Dialog dialog = new Dialog(v.getContext());
            	  	 dialog.setContentView(R.layout.dialog_calibration);
            	  	dialog.setTitle("Calibration Value");
            	  	final Button CalculateButton = (Button) dialog.findViewById(R.id.buttonScale);
            	  	CalculateButton.setOnClickListener(new View.OnClickListener() {
			    	  			 public void onClick(View v) {
			    	  				 
			    	  				 EditText maxvalue = (EditText) dialog.findViewById(R.id.maxvalue);
			    	  				 String max = maxvalue.getText().toString();
			    	  				 
			    	  				 EditText minvalue = (EditText) dialog.findViewById(R.id.minvalue);
			    	  				 String min = minvalue.getText().toString();
			    	  				 
			    	  				 EditText micron = (EditText) dialog.findViewById(R.id.editTextMicron);
				    	  			 String ref = micron.getText().toString();
				    	  			 Double ref1, max_float, min_float;
				    	  			 // An empty or non-numeric field computes nothing.
				    	  			 try {
				    	  				 ref1 = Double.parseDouble(ref);
				    	  				 max_float = Double.parseDouble(max);
				    	  				 min_float = Double.parseDouble(min);
				    	  			 } catch (NumberFormatException e) {
				    	  				 return;
				    	  			 }
				    	  			 
				    	  			 // For example reference 10 with max 200 and min 100 gives 10
				    	  			 // / 100 = 0.1 microns per grey level.
				    	  			 Double value1 = ref1 / (max_float-min_float);
				    	  			 // The pattern keeps at most two decimals and uses the default
				    	  			 // locale, so it may print a comma, which the redraw handler
				    	  			 // turns back into a dot.
				    	  			 String value = new DecimalFormat("#.##").format(value1);
				    	  			 
				    	  			((TextView)dialog.findViewById(R.id.editTextscale)).setText("Value: "+value);
				    	  			
				    	  			// Only the text field changes here; the calibration factor
				    	  			// itself is updated when the user presses redraw.
				    	  			TextView calibr = (TextView) findViewById(R.id.editTextCalibration);
				    	  			calibr.setText(value);
			    	  				
			    	  			 }
            	  			});		
            	  	
            	  	Button dialogButton = (Button) dialog.findViewById(R.id.buttonCloseCalib);
	                dialogButton.setOnClickListener(new View.OnClickListener() {
					    	  			 public void onClick(View v) {
		    	  			 dialog.dismiss();
					    	  			 }
	                	});
	                 dialog.show();
	             }

	       }

	 );
		 
		
		// The selected record's file is the source for display, profile sampling, and the
		// equalize, filter and plane buttons.
		final File imgFile = new  File(AppManager.getInstance().connectionManager.recordselezionato.filename);
		
		if(imgFile.exists()){
			
			   // Drops the last four characters and appends .txt, e.g. /sd/scan01.jpg becomes
			   // /sd/scan01.txt; this assumes a three-letter extension with its dot.
			   final String filename_txt = (AppManager.getInstance().connectionManager.recordselezionato.filename.substring(0,AppManager.getInstance().connectionManager.recordselezionato.filename.length()-4))+".txt";
			   
			   Log.d("File",filename_txt);
			   File configFile = new File(filename_txt);
			   
			  String velocita = "-";
			  String scan = "-";
			  String xs = "-";
			   
			   FileInputStream input_test = null;
			    try {
			     input_test = new FileInputStream(configFile);
			     FileChannel fc = input_test.getChannel();
			     // Maps the whole settings file read-only and decodes it with the platform charset
			     // into a JSON string.
			     MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			     
			     String jString = Charset.defaultCharset().decode(bb).toString();
			     
			     JSONObject obj = new JSONObject(jString);
			   
			   // Keys are read in order, so if a later key is missing the earlier ones keep their
			   // values and the rest stay "-".
			   velocita = Integer.toString(obj.getInt("velocita"));
		       scan = Integer.toString(obj.getInt("scan"));
		       xs = Integer.toString(obj.getInt("xs"));
			     
			    } catch (FileNotFoundException ex) {
			       ex.printStackTrace();
			    } catch (IOException ioe) {
			       ioe.printStackTrace();
			    } catch (JSONException e) {
			    	e.printStackTrace();
			    }finally {
			     if (input_test != null) {
			      try { input_test.close(); } catch (IOException ioe) {
			    	 ioe.printStackTrace();}
			     }
			    }
			    
	            // Aggiorno i valori
			    
			    TextView motor = (TextView) findViewById(R.id.motor_power_config);
			    // Labels show "-" for any value that could not be read.
			    motor.setText(" "+velocita+"%");
			    TextView scansize = (TextView) findViewById(R.id.scan_size_config);
			    scansize.setText(" "+scan+" mm");
			    TextView resolution_config = (TextView) findViewById(R.id.resolution_config);
			    resolution_config.setText(" "+xs+"x"+xs+" px");
			    // This local TextView shadows the calibration field, so inside the update listener
			    // below calibration means the text field, not the double.
			    final TextView calibration = (TextView) findViewById(R.id.editTextCalibration);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				// Fills the field from the stored preference, defaulting to "1"; the numeric
				// factor remains 1 until redraw is pressed.
				String calib_value = prefs.getString("edittext_preference", "1");
				calibration.setText(calib_value);
			    
				/** Bottone di Update **/
				Button update;
				update = (Button) findViewById(R.id.buttonCalibrationUpdate);
				update.setOnClickListener(new View.OnClickListener() {
					 
		             public void onClick(View v) {
				            	 
				            	 // Update stores the field text as the new default calibration,
				            	 // with commit writing it synchronously, then confirms the stored
				            	 // value in a dialog.
				            	 SharedPreferences sh_Pref = PreferenceManager.getDefaultSharedPreferences(v.getContext());

				            	 String value = calibration.getText().toString();
				            	 SharedPreferences.Editor toEdit = sh_Pref.edit();
				            	                       toEdit.putString("edittext_preference", value);
				            	                       toEdit.commit();

				            	final Dialog dialog = new Dialog(v.getContext());
	    
				            	  	 dialog.setContentView(R.layout.dialog_update);
				            	  	 dialog.setTitle("New Calibration Value");
				            	  	 ((TextView)dialog.findViewById(R.id.update_text_value)).setText(value);
				            	  	Button dialogButton = (Button) dialog.findViewById(R.id.buttonCloseupdate);
	                 // if button is clicked, close the custom dialog
	                 dialogButton.setOnClickListener(new View.OnClickListener() {
					    	  			 public void onClick(View v) {
		    	  			 dialog.dismiss();
					    	  			 }
	                 });
	                 dialog.show();
				    	                
		                };

			 });
		       
			    // Imposto l'immagine
				  
				AppManager.getInstance().textureElaborazione = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				// Stores two separate full-size decodes of the source image on the shared
				// AppManager instance.
				AppManager.getInstance().heightmapElaborazione = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				
				final ImageView myImage = (ImageView) findViewById(R.id.imageViewImmagine);
			    
			    // The view shows the source scaled to 350x350, and touch coordinates are used
			    // directly as pixel coordinates of this bitmap.
			    bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
			    
			    // The first canvas draws onto this offscreen 500x500 bitmap, which is never put in
			    // a view.
			    int w = 500, h = 500;
			    Bitmap.Config conf = Bitmap.Config.RGB_565;
			    Bitmap bmp = Bitmap.createBitmap(w, h, conf);
			    canvas = new Canvas(bmp);
			    
			    myImage.setImageBitmap(bitmap);
			    
			    final Paint paint = new Paint();
			    paint.setAntiAlias(true);
			    paint.setColor(Color.GREEN);
			    
			    // Tracks one finger: down starts a stroke, each move samples a pixel and records
			    // its grey level, and release plots the collected profile.
			    myImage.setOnTouchListener(new View.OnTouchListener() {

			        private float startX;
			        private float startY;
			        public boolean onTouch(View v, MotionEvent event) {

			            switch (event.getAction()) {
			            
			            case MotionEvent.ACTION_DOWN:
			            {
			            	// Each new touch starts a new profile by resetting the sample count.
			            	punti = 0;
			            	
			            	startX = event.getX();
			                startY = event.getY();
			                break;		            
			            }
			            
			            case MotionEvent.ACTION_MOVE:

			            {
			                float newX = event.getX();
			                float newY = event.getY();
			                
			            	// The segment is drawn from the previous to the current position, and
			            	// the start then moves on, so the stroke follows the finger.
			            	canvas.drawLine(startX, startY, newX, newY, paint);
			            	myImage.invalidate();
			            	
			            	startX = newX;
			                startY = newY;
			                
			                // Clamps the sample point into the bitmap so getPixel cannot be asked
			                // for coordinates outside it, e.g. y 362 on a 350-high bitmap becomes
			                // 349.
			                if (newY >= bitmap.getHeight()) {
			                	newY=bitmap.getHeight()-1;	
			                }
			                
			                if (newY < 0) {
			                	newY=0;	
			                }
			                
			                if (newX >= bitmap.getWidth()) {
			                	newX=bitmap.getWidth()-1;	
			                }
			                
			                if (newX < 0) {
			                	newX=0;	
			                }
			                
				            // Reloads and rescales the original file on each move, so samples
				            // always come from the unprocessed image even when a filtered one is
				            // on screen.
				            bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
				           
				            int pixel = bitmap.getPixel((int)newX,(int)newY);
				            
				            // Grey level is the integer mean of the three channels, e.g. (30, 60,
				            // 90) gives 60, so values lie in 0 to 255.
				            int grigio = (Color.red(pixel)+ Color.green(pixel)+Color.blue(pixel))/3;
				            
				            // Samples beyond 500 in one stroke are dropped, not wrapped.
				            if (punti < pixels.length) {
				            	pixels[punti]=grigio;
				            	punti++;
				            }
				       
					        // Condizione di uscita: fuori dai limiti si prosegue come al rilascio
					        if (newY >= 0 && newY < 500) {
					        	break;
					        }
			            }
			            
			            // Reached on release, and from the move branch when newY lies outside 0 to
			            // 499; resets the view to the original image, copies the samples, and
			            // plots them.
			            case MotionEvent.ACTION_UP:
			            {
			            	// Showing a fresh copy of the original clears the drawn trace and any
			            	// processed image from the view.
			            	bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
						    canvas = new Canvas(bitmap);
						    
							myImage.setImageBitmap(bitmap);
			            	
			            	// Creo la funzione
			            	GraphView.GraphViewData[] graphdata = new GraphView.GraphViewData[punti];
			            	// Copies exactly punti samples, so a tap without movement produces an
			            	// empty profile.
			            	serieAcquisita = new Number[punti];
			            	
			            	for (int colonna=0;colonna < punti;colonna++) {
				                // GraphView points are numbered from 1, while the androidplot
				                // profile uses indices from 0.
				                graphdata[colonna] = new GraphView.GraphViewData(colonna+1 , pixels[colonna]);
				                
				                serieAcquisita[colonna] = pixels[colonna];
			            	}
			            	
			            	// Disegno micron
			            	disegna();
			            	
			            	GraphViewSeries series = new GraphViewSeries("Andata", new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(0, 0, 255),2) , 
			            			graphdata);
			            	
			            	// The X axis gets five labels, which the formatter below prints as
			            	// whole sample numbers.
			            	graphView.getGraphViewStyle().setNumHorizontalLabels(5);
			            	
			            	graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
			            		@Override
			            		public String formatLabel(double value, boolean isValueX) {
			            			if (isValueX) {
			            				return Integer.toString((int) value);
			            			} else {
			            				return null;
			            			}
			            		}
			            	});
			            	// Clearing first keeps only the latest stroke's series in the graph.
			            	graphView.removeAllSeries();
			            	graphView.addSeries(series);
			            	
			            	// Touching the graph reports the position and its fraction of the view
			            	// width in a toast and the log; other actions are left unhandled.
			            	graphView.setOnTouchListener(new View.OnTouchListener() {
			            		public boolean onTouch(View v, MotionEvent event) {
			            			if(event.getAction() == MotionEvent.ACTION_DOWN) {
			            				float x = event.getX();
			            				float y = event.getY();
			            				float width_x = v.getWidth();
			            				x -= v.getLeft();
			            				y-= v.getTop();
			            				// For example x 150 on a 600-wide view gives 0.25.
			            				float percent_x = x / width_x;
			            				
			            				System.out.println("X: "+x +" Y: " + y +" Percent = "+percent_x);
			            				AppManager.getInstance().galleryActivity.showToast("X: "+x +" Y: " + y +" Percent = "+percent_x);
			            				return true;
			            			}
			            			return false;
			            		}
			            	});

			            break;
			            }
			            default: 
			            	break;
			            } // FINE SWITCH

			        // Consuming every event keeps move and up events coming to this handler after
			        // a down.
			        return true;
			    }});
			}
		 
		
		 ImageButton buttonhist;
		 
		 // Histogram button: the shown image is saved to tmp.png, mode 2 is applied to it, and
		 // histImage.jpg is displayed in a dialog.
		 buttonhist = (ImageButton) findViewById(R.id.buttonhist);
			buttonhist.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
				
				// The snapshot makes the result follow whatever is on screen, so it reflects any
				// processing applied before.
				saveTmpFile();
				
				String tmpPath = "/mnt/sdcard/DCIM/AndroidAFM/tmp.png";
				
				Elabora.equalize(tmpPath,2);
				
				// Faccio il refresh di imgFile
				 File imgFile = new  File("/mnt/sdcard/DCIM/AndroidAFM/histImage.jpg");
				    
				    if(imgFile.exists()){
				 	   
					     
					    // If histImage.jpg is absent, bitmap keeps its previous image and the
					    // dialog shows that instead.
					    bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
					       
					    int w = 500, h = 500;
					    Bitmap.Config conf = Bitmap.Config.ARGB_8888;
					    Bitmap bmp = Bitmap.createBitmap(w, h, conf);
					    canvas = new Canvas(bmp);
				    }
				    
				    // The histogram appears only in the dialog; the main image view is not
				    // changed.
				    final Dialog dialog = new Dialog(v.getContext());
				    
					    dialog.setContentView(R.layout.custom_dialog);
					    dialog.setTitle("Histogram");

					    ImageView image = (ImageView) dialog.findViewById(R.id.image);
					    image.setImageBitmap(bitmap);
					    
					    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
					    // if button is clicked, close the custom dialog
					    
					    dialogButton.setOnClickListener(new View.OnClickListener() {
					    	  			 public void onClick(View v) {
					    	  			 dialog.dismiss();
					    	  			 }
					    	  			});
					    
					    dialog.show();
				
			}        

		});
		
		ImageButton buttoneq;
		 
		 // Equalize button: mode 1 runs on the original file, not the snapshot, and output.jpg
		 // replaces the shown image if it exists.
		 buttoneq = (ImageButton) findViewById(R.id.buttonequalize);
		 buttoneq.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			
			Elabora.equalize(imgFile.getAbsolutePath(),1);
			
			File imgFile1 = new  File("/mnt/sdcard/DCIM/AndroidAFM/output.jpg");
		    
		    
		    // If the output file is missing, the view keeps its current image.
		    if(imgFile1.exists()){

			    
			 ImageView myImage = (ImageView) findViewById(R.id.imageViewImmagine);
			    
			 bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile1.getAbsolutePath()),350,350);
			   			    
			 int w = 500, h = 500;
			 Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			 Bitmap bmp = Bitmap.createBitmap(w, h, conf);
			 canvas = new Canvas(bmp);
			    
				
			 myImage.setImageBitmap(bitmap);
		    
			}
			   
		}
		 });
		 
		ImageButton button3DView;
		button3DView = (ImageButton) findViewById(R.id.button3D);
		button3DView.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
			
			Intent intent = new Intent(AppManager.getInstance().galleryActivity, View3DActivity.class);
			AppManager.getInstance().galleryActivity.startActivity(intent);
			
			}
   
		});
		
		ImageButton buttonfilter;
		buttonfilter = (ImageButton) findViewById(R.id.buttonfilter);
		// Filter button: mode 3 runs on the original file and medianfilter.jpg is shown if it
		// exists.
		buttonfilter.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		
		Elabora.equalize(imgFile.getAbsolutePath(),3);
			
		File imgFile1 = new File("/mnt/sdcard/DCIM/AndroidAFM/medianfilter.jpg");
	    
		
		if(imgFile1.exists()) {
				
	    
		ImageView myImage = (ImageView) findViewById(R.id.imageViewImmagine);
		bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile1.getAbsolutePath()),350,350);
		int w = 500, h = 500;
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		Bitmap bmp = Bitmap.createBitmap(w, h, conf);
		canvas = new Canvas(bmp);
			    
		
		myImage.setImageBitmap(bitmap);
		}
		
		}
		
		});	   
		
		ImageButton buttoncolor;
		 
		buttoncolor = (ImageButton) findViewById(R.id.buttoncolor);
		// Color map button: mode 6 runs on a snapshot of the shown image, and colormap.jpg
		// replaces it if present.
		buttoncolor.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		
		saveTmpFile();					
		String tmpPath = "/mnt/sdcard/DCIM/AndroidAFM/tmp.png";
		// Richiamo la funzione con switch per color map
		Elabora.equalize(tmpPath,6);
		
		File imgFile = new  File("/mnt/sdcard/DCIM/AndroidAFM/colormap.jpg");
		
		if(imgFile.exists()){
			
			
			    
			ImageView myImage = (ImageView) findViewById(R.id.imageViewImmagine);
			    
			bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
			    
			int w = 500, h = 500;
			Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			Bitmap bmp = Bitmap.createBitmap(w, h, conf);
			canvas = new Canvas(bmp);
			    
			myImage.setImageBitmap(bitmap);
			    
		}
		
		}             

		});
		
		
		ImageButton buttonline;
		 
		buttonline = (ImageButton) findViewById(R.id.buttonline);
		// Line button: mode 4 runs on a snapshot of the shown image, and subline.jpg replaces it
		// if present.
		buttonline.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		
		saveTmpFile();					
		String tmpPath = "/mnt/sdcard/DCIM/AndroidAFM/tmp.png";
		Elabora.equalize(tmpPath,4);
			
		File imgFile = new  File("/mnt/sdcard/DCIM/AndroidAFM/subline.jpg");
		
		if(imgFile.exists()){
			
			
			    
			ImageView myImage = (ImageView) findViewById(R.id.imageViewImmagine);
			    
			bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
			    
			int w = 500, h = 500;
			Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			Bitmap bmp = Bitmap.createBitmap(w, h, conf);
			canvas = new Canvas(bmp);
			    
			myImage.setImageBitmap(bitmap);
			    
		}
		
		}   
		});
		
		
		ImageButton buttonlinecol;
		 
		buttonlinecol = (ImageButton) findViewById(R.id.buttoncol);
		// Column button: mode 5 runs on a snapshot of the shown image, and subline_col.jpg
		// replaces it if present.
		buttonlinecol.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		
		saveTmpFile();					
		String tmpPath = "/mnt/sdcard/DCIM/AndroidAFM/tmp.png";
		Elabora.equalize(tmpPath,5);
			
		File imgFile = new  File("/mnt/sdcard/DCIM/AndroidAFM/subline_col.jpg");
		
		if(imgFile.exists()){
			
			
			    
			ImageView myImage = (ImageView) findViewById(R.id.imageViewImmagine);
			    
			bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
			    
			int w = 500, h = 500;
			Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			Bitmap bmp = Bitmap.createBitmap(w, h, conf);
			canvas = new Canvas(bmp);
			    
			myImage.setImageBitmap(bitmap);
			    
		}
		
		}   
		});

		ImageButton buttonpinch;
		 
		buttonpinch = (ImageButton) findViewById(R.id.buttonpinch);
		// Pinch button: hands the source image path to the gestures screen under the extra key
		// "immagine", started from the gallery activity.
		buttonpinch.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				
			String path=imgFile.getAbsolutePath();
			
			Intent intent = new Intent(AppManager.getInstance().galleryActivity, GesturesActivity.class);
			intent.putExtra("immagine", path);
					
		 	AppManager.getInstance().galleryActivity.startActivity(intent);
		
			}        

		});
		
		ImageButton buttonplane;
		 
		buttonplane = (ImageButton) findViewById(R.id.buttonplane);
		// Plane button: takes a snapshot, yet mode 7 runs on the original file, and planeMat.jpg
		// replaces the shown image if present.
		buttonplane.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		
		saveTmpFile();					
		Elabora.equalize(imgFile.getAbsolutePath(),7);
			
		File imgFile = new  File("/mnt/sdcard/DCIM/AndroidAFM/planeMat.jpg");
		
		if(imgFile.exists()){
			
			
			    
			ImageView myImage = (ImageView) findViewById(R.id.imageViewImmagine);
			    
			bitmap = RettangoloScansione.getResizedBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()),350,350);
			    
			int w = 500, h = 500;
			Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			Bitmap bmp = Bitmap.createBitmap(w, h, conf);
			canvas = new Canvas(bmp);
			    
			myImage.setImageBitmap(bitmap);
			    
		}
		}             

		});
				
	}
	
	/**
	 * Overwrites tmp.png with the bitmap currently shown in the image view, as PNG. The view's
	 * drawable must be a BitmapDrawable for the cast to hold. The quality argument has no effect
	 * for PNG. If the file can't be opened, nothing is written.
	 */
	void saveTmpFile() {
		
		FileOutputStream ostream = null;
		try {
			// The stream is opened before the view is read, so if the path can't be opened the
			// drawable is never touched.
			ostream = new FileOutputStream("/mnt/sdcard/DCIM/AndroidAFM/tmp.png");
		} catch (FileNotFoundException ex) {
			return;
		}         
		
		
		
		ImageView myImage;
		myImage=(ImageView) findViewById(R.id.imageViewImmagine);
		
		Bitmap bb = ((BitmapDrawable)myImage.getDrawable()).getBitmap();
		
		bb.compress(Bitmap.CompressFormat.PNG, 100, ostream);
		try {
			// Errors while closing are ignored; the PNG has already been written by then.
			ostream.close();
		} catch (IOException ex) {
		}
	}
		
}
