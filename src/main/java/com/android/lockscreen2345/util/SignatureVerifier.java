/*
 * Checks whether the running app's signing certificate digest equals an expected string, and shows
 * a dialog that cannot be dismissed by outside taps when it does not. isSignatureValid asks the
 * package manager for the app's certificates and turns each into an MD5 hex digest through
 * getCertificateMd5 and toHexString. It joins the digests in order and compares the result with a
 * fixed string, ignoring case.
 */
package com.android.lockscreen2345.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.view.MessageDialog;
import com.taltatro.core.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureVerifier {
	
	private static final String tag = SignatureVerifier.class.getSimpleName();
	/**
	 * Compared with the whole joined string, so it can match only when exactly one certificate is
	 * present and digests successfully.
	 */
	private static final String signature = "BFDC6BACB8D20319F786C13CB67FF10C";
	
	/**
	 * Returns false when the package info or signatures cannot be read.
	 */
	public static boolean isSignatureValid() {
		boolean validSignature = false;
		Context context = SLApplication.getInstance().getApplicationContext();
		String packageName = context.getPackageName();
		StringBuffer sb = getPackageSignatures(context, packageName);
		if (sb != null) {
			
			DebugLog.error(tag, sb.toString());
			
			if (signature.equalsIgnoreCase(sb.toString())) {
				validSignature = true;
			}
		}
		return validSignature;
	}
	
	/**
	 * Outside taps do not dismiss the dialog; what happens on dismissal is left to
	 * SignatureDismissListener.
	 */
	public static void showSignatureError(Activity activity) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setOwnerActivity(activity);
		dialog.show();
		dialog.setTitle(R.string.signature_error_title);
		dialog.showSignatureError();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new SignatureDismissListener());
	}

	/**
	 * Get the md5 signature corresponding to the certificate
	 * 
	 * @param context
	 * @param packageName
	 * @return the concatenated signatures, or null on failure
	 */
	private static StringBuffer getPackageSignatures(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager
					.getPackageInfo(packageName,
							PackageManager.GET_SIGNATURES);

			// A null signature array falls through to the null return.
			if (packageInfo.signatures != null) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < packageInfo.signatures.length; i++) {
					byte[] signatureByte = packageInfo.signatures[i]
							.toByteArray();
					// A failed digest returns null, which StringBuffer appends as the text "null",
					// so the joined string cannot match.
					String signatureStr = getCertificateMd5(signatureByte);
					sb.append(signatureStr);
					DebugLog.info(tag, "getInstalledAppSignatures i="
									+ i + ",signatureStr=" + signatureStr);
				}
				return sb;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String getCertificateMd5(byte[] signatureByte) {
		try {
			CertificateFactory certificateFactory = CertificateFactory
					.getInstance("X.509");
			InputStream in = new ByteArrayInputStream(signatureByte);
			// Parses the signature bytes as an X.509 certificate, then digests its encoded form.
			X509Certificate x = (X509Certificate) certificateFactory
					.generateCertificate(in);
			MessageDigest digsig = MessageDigest.getInstance("MD5");
			digsig.update(x.getEncoded());
			byte[] md5Bytes = digsig.digest();
			return toHexString(md5Bytes);
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Produces lowercase hex, two digits per byte; e.g. 0x0A gives "a", padded to "0a", and byte
	 * -1 is masked to 255, giving "ff". A 16-byte MD5 gives 32 characters. Null or empty input
	 * returns null.
	 */
	private static String toHexString(byte[] block) {
		StringBuilder buf = new StringBuilder("");
		if (block == null || block.length <= 0) {
			return null;
		}
		int len = block.length;
		for (int i = 0; i < len; i++) {
			String n = Integer.toHexString(block[i] & 0xFF);
			if (n.length() < 2) {
				buf.append(0);
			}
			buf.append(n);
		}

		return buf.toString();
	}

}
