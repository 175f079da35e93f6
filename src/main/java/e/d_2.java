/*
 * Declares a writable byte sink that joins r with WritableByteChannel, and its write methods
 * return d_2 so calls can be chained.
 */
package e;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface d_2 extends r, WritableByteChannel {
	
    c_2 f();
    
    d_2 write(byte[] source) throws IOException;
    
    /**
     * offset and byteCount select the slice of source to write.
     */
    d_2 write(byte[] source, int offset, int byteCount) throws IOException;
    
    long a(s source) throws IOException;
    
    d_2 a(f_2 byteString) throws IOException;
 
    d_2 a(String string) throws IOException;
    
    d_2 g() throws IOException;
    
    d_2 h() throws IOException;
    
    @Override void flush() throws IOException;
  
    d_2 writeByte(int b) throws IOException;
    
    d_2 writeShort(int s) throws IOException;
 
    d_2 writeInt(int i) throws IOException;

    
    d_2 c(long v) throws IOException;

   
    d_2 d(long v) throws IOException;

}
