/*
 * Builds the contact screen: it sets the host's action bar title, inflates the layout and wires
 * each button to fire an implicit Intent at a dialer, mail app, chat app or web page, each with a
 * hard-coded target. Every handler wraps startActivity in a try block, and failures are either
 * printed or shown as a not-installed toast, so no click lets an exception escape. The second Zalo
 * and Viber buttons reuse the first ones' handlers, and the two Messenger buttons differ only in
 * the user id they open.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alvalio.myvl.R;

public class ContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_contact);
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        Button btnCall       = rootView.findViewById(R.id.btnCall);
        Button btnEmail      = rootView.findViewById(R.id.btnEmail);
        Button btnZalo       = rootView.findViewById(R.id.btnZalo);
        Button btnViber      = rootView.findViewById(R.id.btnViber);
        Button btnZalo2      = rootView.findViewById(R.id.btnZalo2);
        Button btnViber2     = rootView.findViewById(R.id.btnViber2);
        Button btnMessenger  = rootView.findViewById(R.id.btnMessenger);
        Button btnMessenger2 = rootView.findViewById(R.id.btnMessenger2);
        TextView fb          = rootView.findViewById(R.id.tvFacebook);

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String phone = "1900000000";
                    Intent phoneIntent1 = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW on a tel: URI hands the number to a dialer rather than placing
                    // the call, so no call permission is needed.
                    phoneIntent1.setData(Uri.parse("tel:" + phone));
                    startActivity(phoneIntent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnZalo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String zaloIdPhone = "0900000000";
                    Uri uri = Uri.parse("http://zalo.me/" + zaloIdPhone);
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the Intent to this package makes startActivity throw
                    // ActivityNotFoundException when the app is absent; the catch below turns
                    // that, or any other exception, into the not-installed toast.
                    viewIntent.setPackage("com.zing.zalo");
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Bạn chưa cài Zalo!", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnViber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String viberIdPhone = "84900000000";
                    Intent viberIntent =
                            new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("viber://add?number=" + viberIdPhone));
                    viberIntent.setPackage("com.viber.voip");
                    startActivity(viberIntent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Bạn chưa cài Viber!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Delegates via performClick so both buttons share one handler and run the same code.
        btnZalo2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { btnZalo.performClick(); }
        });
        btnViber2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { btnViber.performClick(); }
        });
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String emailId = "support@company.example";
                    // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle
                    // email; the subject travels as an extra.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Phản hồi");
                    emailIntent.setData(Uri.parse("mailto:" + emailId));
                    // Starts the mail app in its own task.
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(emailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String facebook_id = "ExamplePage";
                    String facebook_url = "https://www.facebook.com/" + facebook_id;
                    Uri uri = Uri.parse(facebook_url);
                    // If the Facebook app is installed and enabled, the web address is wrapped in
                    // its facewebmodal scheme so that app opens it; a missing package throws
                    // NameNotFoundException and leaves the plain https URI for a browser.
                    try {
                        if (getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled)
                            uri = Uri.parse("fb://facewebmodal/f?href=" + facebook_url);
                    } catch (PackageManager.NameNotFoundException ignored) {

                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    long userId = 100498554656779L;
                    Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), userId);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent2);
                } catch (Exception e) {
                    // No package is set here, so this toast fires on any failure, including no app
                    // handling the fb-messenger scheme.
                    Toast.makeText(getActivity(), "Bạn chưa cài Facebook Messenger!", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnMessenger2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    long userId = 100003936325455L;
                    Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), userId);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Bạn chưa cài Facebook Messenger!", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }
}
