/*
 * Turns a string into Base64 text of a zip archive holding it as one entry named "0", and back
 * again. The two public methods chain compress with Base64Util.encode and Base64Util.decode with
 * decompress. compress and decompress return null on null input or IOException, and that null is
 * passed on as is.
 */
package com.aldavio.sdk.msdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipString {
	   public static final String json2ZipString(String json) 
	   {
	      byte[] bin = compress(json);
	      return Base64Util.encode(bin);
	   }

	   public static final String zipString2Json(String data) 
	   {
	      byte[] bin = Base64Util.decode(data);
	      return decompress(bin);
	   }    
	   
	   final static byte[] compress(String data) {
	      if (data == null)
	         return null;
	      ByteArrayOutputStream baos = null;
	      ZipOutputStream zos = null;
	      try {
	         baos = new ByteArrayOutputStream();
	         zos = new ZipOutputStream(baos);
	         ZipEntry entry = new ZipEntry("0");
	         zos.putNextEntry(entry);
	         // getBytes here and toString in decompress both use the platform default charset, so
	         // a round trip keeps text only while that charset is the same on both sides.
	         zos.write(data.getBytes());
	         zos.closeEntry();

	         // The bytes are taken before close in finally writes the archive's central directory;
	         // decompress reads the local entry sequentially with ZipInputStream, which does not
	         // need that directory.
	         return baos.toByteArray();
	      }
	      catch (IOException ioe) {
	         return null;
	      }
	      finally {
	         if (zos != null)
	            try {
	               zos.close();
	            }
	            catch (IOException ioe) {
	            }
	         if (baos != null)
	            try {
	               baos.close();
	            }
	            catch (IOException ioe) {
	            }
	      }
	   }

	   final static String decompress(byte[] bys) {
	       if (bys == null)
	          return null;
	       ByteArrayInputStream bais = null;
	       ByteArrayOutputStream baos = null;
	       ZipInputStream zis = null;
	       try {
	          baos = new ByteArrayOutputStream();
	          bais = new ByteArrayInputStream(bys);
	          zis = new ZipInputStream(bais);
	          // Only the first entry is read; input with no entry makes read return -1 at once,
	          // giving an empty string.
	          zis.getNextEntry();
	          byte[] buf = new byte[1024];
	          int len;
	          while ((len = zis.read(buf)) != -1)
	             baos.write(buf, 0, len);
	          return baos.toString();
	       }
	       catch (IOException ioe) {
	          return null;
	       }
	       finally {
	          if (zis != null)
	             try {
	                zis.close();
	             }
	             catch (IOException ioe) {
	             }
	          if (bais != null)
	             try {
	                bais.close();
	             }
	             catch (IOException ioe) {
	             }
	          if (baos != null)
	             try {
	                baos.close();
	             }
	             catch (IOException ioe) {
	             }
	       }
	   }

}
