package com.alsavio.glUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
* FInputStreamReader
* Fuchs utility to perform reading (of file, resource) to the end of string
*/
public class FInputStreamReader extends InputStreamReader {

        public FInputStreamReader(InputStream in) {
                super(in);
        }

        /**
         * From the current position to the end of the stream
         */
        public String readToEnd() throws IOException {
                String result = "";
                       // Reads in chunks of 4096 chars. Each concatenation copies the text
                       // gathered so far.
                       char[] chars = new char[ 1024 * 4 ];

                int rcount = 0;

                // read returns -1 only at end of stream, so an empty stream gives "". The decoding
                // uses the platform default charset.
                while ((rcount = super.read(chars)) != -1)
                {
                        result += (new String(chars, 0, rcount));
                }

                return result;
        }
}
