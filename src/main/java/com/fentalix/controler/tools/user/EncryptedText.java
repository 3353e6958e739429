/*
 * Keeps a piece of text only in encrypted form. setText encrypts the string's default-charset
 * bytes with the shared static key through ConvertUtils. getText decrypts those bytes back into a
 * String, and returns "0" when nothing was stored or decryption fails.
 */
package com.fentalix.controler.tools.user;

import com.convert.util.ConvertUtils;

import java.io.Serializable;

final class EncryptedText implements Serializable
{
    private byte[] cipherBytes;
    // 密钥占位符，需替换为实际密钥
    private static byte[] key = new byte[] { 0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0};
    
    public final void setText(String clearText)
    {
        try 
        {
            // If encryption throws, including for a null clearText, the trace is printed and
            // cipherBytes keeps its earlier value.
            cipherBytes = ConvertUtils.encrypt(
                    clearText.getBytes(), key);
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    public final String getText() 
    {
        String clearText = null;
        if (cipherBytes == null)
        {
            clearText = "0";
        }
        else
        {
            try 
            {
                clearText = new String(ConvertUtils.decrypt(
                        cipherBytes, key));
            } 
            catch (Exception ex) 
            {
                ex.printStackTrace();
                clearText = "0";
            }
        }
        
        return clearText;
    }
}
