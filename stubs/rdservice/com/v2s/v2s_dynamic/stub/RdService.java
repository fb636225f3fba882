// Stand-in for the fingerprint device's RD-service app (answers in.gov.uidai.rdservice.fp.INFO and .CAPTURE).
package com.v2s.v2s_dynamic.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The RD service of one fingerprint scanner. Given the Intent the app started (INFO or CAPTURE), it
 * returns the result Intent the RD app would hand back: device info, or a PID_DATA block built from
 * the request's PID_OPTIONS. With the scanner unplugged it answers NOTREADY and capture error 720.
 */
public final class RdService {
    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String MANTRA = "com.mantra.rdservice";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SERIAL = "2146317";

    private RdService() {
    }

    /** Puts the RD app's package on the device, so the app finds it installed. */
    public static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The result the app gets back, for a connected scanner. */
    public static Intent answer(Intent request) {
        return answer(request, true);
    }

    public static Intent answer(Intent request, boolean connected) {
        Intent result = new Intent();
        if (INFO.equals(request.getAction())) {
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"" + (connected ? "READY" : "NOTREADY")
                    + "\" info=\"Mantra RD service\"><Interface id=\"DEVICEINFO\" path=\"" + INFO + "\"/>"
                    + "<Interface id=\"CAPTURE\" path=\"" + CAPTURE + "\"/></RDService>");
            result.putExtra("DEVICE_INFO", deviceInfo());
        } else if (CAPTURE.equals(request.getAction())) {
            result.putExtra("PID_DATA", pidData(request.getStringExtra("PID_OPTIONS"), connected));
        } else {
            throw new IllegalArgumentException("not an RD service request: " + request);
        }
        return result;
    }

    private static String deviceInfo() {
        // The mc value here is 64 fresh random bytes on every call, whereas a real RD service puts
        // the device's public key certificate there.
        return "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\" rdsVer=\"1.0.8\" mi=\"MFS100\""
                + " mc=\"" + b64(bytes(64)) + "\" dc=\"6f3c3b1e-7a3d-4c2e-9b1a-0c5d2e8f4a71\">"
                + "<additional_info><Param name=\"srno\" value=\"" + SERIAL + "\"/>"
                + "<Param name=\"sysid\" value=\"" + SERIAL + "A\"/></additional_info></DeviceInfo>";
    }

    /**
     * The capture the options ask for: finger count and type, data format (0 XML, 1 protobuf) and PID
     * version. Data carries the Pid block in base64, not encrypted: there is no UIDAI key here.
     */
    private static String pidData(String options, boolean connected) {
        if (!connected) {
            return "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\" fCount=\"0\" fType=\"0\""
                    + " iCount=\"0\" pCount=\"0\"/></PidData>";
        }
        String fCount = opt(options, "fCount", "1"), fType = opt(options, "fType", "0");
        String pid = "<Pid ts=\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date())
                + "\" ver=\"" + opt(options, "pidVer", "2.0") + "\" wadh=\"\"><Bios><Bio type=\"FMR\" posh=\""
                + opt(options, "posh", "UNKNOWN") + "\">" + b64(bytes(512)) + "</Bio></Bios></Pid>";
        byte[] hmac;
        try {
            // This Hmac is the bare SHA-256 of the Pid XML, and the Skey below is random bytes;
            // under the UIDAI PID block format the hash is encrypted with the session key, and
            // Skey carries that session key encrypted with the UIDAI public key.
            hmac = MessageDigest.getInstance("SHA-256").digest(pid.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + fType
                + "\" iCount=\"" + opt(options, "iCount", "0") + "\" iType=\"\" pCount=\"" + opt(options, "pCount", "0")
                + "\" pType=\"\" nmPoints=\"38\" qScore=\"74\"/>" + deviceInfo()
                + "<Skey ci=\"20291011\">" + b64(bytes(256)) + "</Skey><Hmac>" + b64(hmac) + "</Hmac>"
                + "<Data type=\"" + ("1".equals(opt(options, "format", "0")) ? "P" : "X") + "\">"
                + b64(pid.getBytes(StandardCharsets.UTF_8)) + "</Data></PidData>";
    }

    private static String opt(String options, String name, String fallback) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(options == null ? "" : options);
        return m.find() ? m.group(1) : fallback;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String b64(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
