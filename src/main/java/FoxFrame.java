/*
 * Shows each image named on the command line in a Swing window and saves it as JPEG files,
 * optionally uploading a copy to a URL. main builds the frame, creates the jpg directory, reads
 * the "ftp" system property and calls setit once per argument. setit paints the image on jPanel1,
 * writes a numbered copy and frame.jpg through savetofile, then sends frame.jpg through savetoftp
 * when a destination exists. The framenum counter is shared across calls, so numbered files follow
 * argument order.
 */
import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class FoxFrame extends JFrame {
  
   
 JPanel contentPane;
 BorderLayout borderLayout1 = new BorderLayout();
 JPanel jPanel1 = new JPanel();
 Image localim = null;
 Dimension frameSize = getSize();
 /**
  * Next frame number; setit uses it for the numbered file name and raises it by one only after a
  * frame passes its size checks.
  */
 int framenum = 0;
  
  public FoxFrame() {
    try {
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public void savetoftp(String tofile, String fromfile)
  {
      try
      {
	  // Any failure in opening, reading or writing is printed and the method returns without
	  // retrying.
	  URL u = new URL( tofile );
	  URLConnection uc = u.openConnection();
	  
	  OutputStream deststream = uc.getOutputStream();
	  
	  FileInputStream sourcestream = new FileInputStream(fromfile);
	  
	  int value = 0;
	  
	  // read returns -1 at end of file, so each byte is copied one at a time until then and the -1
	  // itself is never written.
	  do {
	      value = sourcestream.read();
	      if (value != -1)
	      {
		  deststream.write(value);
	      }
	  } while(value != -1);
	  
	  sourcestream.close();
	  
	  deststream.flush();
	  
	  deststream.close();
      }
      catch (Exception e)
      {
	  e.printStackTrace();
      }
      
  }
  
  public void savetofile (Image image, String filename)
  {
   System.out.println("saving image started");
   FileOutputStream out = null;
   try {
    out = new FileOutputStream(filename);
   }
   catch (FileNotFoundException io) {
       io.printStackTrace();
    }
    JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
    // The encoder takes a BufferedImage, so the image is first drawn onto an RGB copy of the same
    // width and height.
    BufferedImage bi = new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_RGB);
    Graphics2D g = bi.createGraphics();
    g.drawImage(image,0,0,null);
    JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
    param.setQuality(1,false );//1 == quality for 1.0
    encoder.setJPEGEncodeParam(param);
    try
    {
     encoder.encode(bi);
    }
    catch (ImageFormatException err) {
    err.printStackTrace();
    }
    catch (IOException err) {
    err.printStackTrace();
    }
   try
   {
    out.close();
   }
   catch (IOException io) {
   io.printStackTrace();
   }
   System.out.println("saving complete");
  }

  public void setit(Image im, boolean ftpflag, String ftpdest) {
   System.out.println("drawing image started");
   localim = im;
   frameSize.height = localim.getHeight(null);
   frameSize.width = localim.getWidth(null);
   Graphics g = jPanel1.getGraphics();
   g.drawImage(localim, 0,0, localim.getWidth(null),localim.getHeight(null),null);
   System.out.println("drawing complete");
   // Images without a positive width or height are painted but not saved, and framenum stays
   // unchanged for the next call.
   if (im.getWidth(null) <= 0)
     return;
   if (im.getHeight(null) <= 0)
     return;
   String frameNum = "";
   frameNum += framenum;
   // pad the frame number with leading zeros to five digits
   for (int i = frameNum.length(); i < 5; i++)
   {
     frameNum = "0" + frameNum;
   }
   savetofile(im,"jpg/"+frameNum+".jpg");
   // frame.jpg is rewritten on every call, so it always holds the latest frame and is the file
   // uploaded.
   savetofile(im,"frame.jpg");
   if (ftpflag)
   {
	   System.out.println("Puting on ftp started");
	   savetoftp(ftpdest,"frame.jpg");
	   System.out.println("Puting on ftp complete");
   }
   framenum++;
  }
  
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(400, 300));
    this.setTitle("Frame Title");
    contentPane.add(jPanel1, BorderLayout.CENTER);
  }

  public static void main(String[] args) {
    FoxFrame frame = new FoxFrame();
    frame.setVisible(true);
    // The numbered files go into jpg, so it must exist before the first setit call; mkdir only
    // returns false if it already does.
    new File("jpg").mkdir();
    // Starting with -Dftp set to a URL turns uploading on; without it ftpdest is null and no
    // upload happens.
    String ftpdest = System.getProperty("ftp");
    for (int i = 0; i < args.length; i++) {
      frame.setit(new ImageIcon(args[i]).getImage(), ftpdest != null, ftpdest);
    }
  }

  
}
