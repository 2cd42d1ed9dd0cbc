/*
 * Collects saved image paths from one folder into the shared static imagePaths list, which each
 * scan appends to without clearing.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class ImageScanner {

	public static String  appName = "Sketch Photo";
	
	
	public static String filePrefix = "Sketch Photo";
	public static String rateUrl = "https://play.google.com/store/apps/details?id=com.example.pencilesketchphoto&hl=en";
	public static String moreAppsUrl = "https://play.google.com/store/search?q=pencilesketchphoto&c=apps&hl=en";
	public static ArrayList<String> imagePaths = new ArrayList<String>();

	    public static void scanFolder(File folder)
	    {
	        File[] listOfFiles = folder.listFiles();

	        if(listOfFiles != null)
	        {
	            // Walks the array from its last entry to its first, reversing whatever order
	            // listFiles returned.
	            for ( int i = listOfFiles.length-1; i >= 0; i--)
	            {
	                File file = listOfFiles[i];
	                Log.d("" + file.length(), "" + file.length());
	                
	                // A file is kept only when its name starts with filePrefix and it exceeds 1024
	                // bytes; others are only logged, not deleted.
	                if(file.getName().startsWith(filePrefix) && (file.length() > 1024 ) ){
	                	// The extension test uses contains on the whole path, so the text may
	                	// appear anywhere in it, not just at the end.
	                	if(file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")){
	                		imagePaths.add(file.toString());	
	                	}
	                }
	                else
	                {
	                	Log.i("Invalid Image", "Delete Image");
	                }
	                
	               System.out.println(file.toString());
	            }
	        }
	        else
	            System.out.println("Empty Folder");
	    }
	
}
