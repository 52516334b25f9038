/*
 * Handles RSA public-key encryption through the BouncyCastle provider, with keys given as Base64
 * X.509 (SubjectPublicKeyInfo) data. One path decodes a key and hands it back, and encrypt then
 * uses it. The other stores the key statically with loadPublicKey for encryptWithRSA. Both
 * encryptors split input into cipher-sized blocks and place each encrypted block at a fixed stride
 * in one output array. processData runs a single unpadded RSA operation with the default
 * providers.
 */
package cn.com.zentavik.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class RSAUtils {


	public static RSAPublicKey getRSAPublidKeyBybase64(String base64key) throws Exception {
		byte[] buffer = Base64.decode(base64key);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
		} catch (NoSuchAlgorithmException e) {
			// Only a missing algorithm is rewrapped, keeping just its message; a bad key spec from
			// generatePublic propagates unchanged.
			throw new Exception(e.getMessage());
		}
		return (RSAPublicKey) keyFactory.generatePublic(keySpec);
	}

	public static byte[] encrypt(PublicKey publicKey, byte[] srcBytes)throws Exception {
		try {
			Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());

			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			int blocksize = cipher.getBlockSize();
			int outputSize = cipher.getOutputSize(srcBytes.length);
			// Block count is the ceiling of length / blocksize. Example: input of 2*blocksize + 1
			// bytes gives 3 blocks, an array of 3*outputSize, and ciphertexts at offsets 0,
			// outputSize and 2*outputSize. Empty input gives zero blocks and an empty array.
			int leavedSize = srcBytes.length % blocksize;
			int blocksSize = leavedSize != 0 ? srcBytes.length / blocksize + 1 : srcBytes.length / blocksize;

			byte[] encryptedBytes = new byte[blocksSize * outputSize];

			for (int i = 0;srcBytes.length - i * blocksize > 0;i++){
				// Full blocks while more than one block remains; the final pass encrypts only the
				// leftover bytes.
				if (srcBytes.length - i * blocksize > blocksize){
					cipher.doFinal(srcBytes, i * blocksize, blocksize, encryptedBytes, i * outputSize);
				}else {
					cipher.doFinal(srcBytes, i * blocksize, srcBytes.length - i * blocksize , encryptedBytes, i * outputSize);
				}
			}

			return encryptedBytes;
		} catch (Exception e) {
			// Every failure becomes a plain Exception carrying only the message, so the original
			// type and cause are lost.
			throw new Exception(e.getMessage());
		}
	}


	/**
	 * This key is shared by all callers and set only by loadPublicKey. A failed load prints the
	 * error and clears the key, so later encryption fails instead of using an older key.
	 */
	private static RSAPublicKey publicKey;

	public static void loadPublicKey(String base64key) {
		try {
			byte[] buffer = Base64.decode(base64key);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			// Uses the same decoding as getRSAPublidKeyBybase64, but stores the result for
			// encryptWithRSA instead of returning it.
			publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			publicKey = null;
			e.printStackTrace();
		}
	}


	public static byte[] encryptWithRSA(byte[] rawData) throws Exception {

		// loadPublicKey must have succeeded first; this fails fast instead of letting Cipher.init
		// reject a null key.
		if (publicKey == null) {
			throw new NullPointerException("encrypt PublicKey is null !");
		}

		Cipher rsaCipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
		rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);

		// Same block layout as encrypt, so both give output of the same shape for the same key and
		// input.
		int blocksize = rsaCipher.getBlockSize();
		int outputSize = rsaCipher.getOutputSize(rawData.length);
		int leavedSize = rawData.length % blocksize;
		int blocksSize = leavedSize != 0 ? rawData.length / blocksize + 1 : rawData.length / blocksize;

		byte[] encryptedBytes = new byte[blocksSize * outputSize];

		for (int i = 0;rawData.length - i * blocksize > 0;i++){
			if (rawData.length - i * blocksize > blocksize){
				rsaCipher.doFinal(rawData, i * blocksize, blocksize, encryptedBytes, i * outputSize);
			}else {
				rsaCipher.doFinal(rawData, i * blocksize, rawData.length - i * blocksize , encryptedBytes, i * outputSize);
			}
		}

		return encryptedBytes;

	}
	private static byte[] processData(byte[] data, Key key, int mode) {
		byte[] ret = null;
		try {
			// No provider is passed, so the installed providers resolve this transformation. A
			// single doFinal means data must fit one RSA block. The listed checked exceptions
			// print and yield null; runtime exceptions propagate.
			Cipher cipher = Cipher.getInstance("RSA/None/NoPadding");
			cipher.init(mode, key);
			ret = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
