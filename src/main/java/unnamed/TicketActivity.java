/*
 * An Android screen base that lets a signed-in user add chosen lottery numbers to a cart and shows
 * the cart size as a badge in the action bar. addTicketsToCart validates the chosen draws against
 * a closed sale window, prices each valid ticket, and then either submits the cart at once through
 * CartSubmitter or stores it in CartDatabase. onCreateOptionsMenu must run before updateCartCount
 * can set the badge, because it assigns cartView and cartCountText. permute and parseNumbers are
 * helpers that turn picks into combinations and draw ids.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalio.myvl.R;
import com.alvalio.myvl.giohang.MuaActivity;

import io.realm.RealmList;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketActivity extends BaseActivity
{
    /**
     * Both badge views stay null until onCreateOptionsMenu runs for a logged-in user.
     */
    public TextView cartCountText;
    public View cartView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // When logged out no menu is inflated, yet true is still returned, so an empty menu is
        // shown.
        if(UserSession.isLoggedIn())
        {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.main_game, menu);
            MenuItem item = menu.findItem(R.id.action_cart);
            cartView = item.getActionView();
            cartCountText = (TextView) cartView.findViewById(R.id.txtCount);
            cartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TicketActivity.this, MuaActivity.class);
                    startActivity(intent);
                }
            });
            // Sets the badge as soon as the views exist; onResume refreshes it afterwards.
            updateCartCount();
        }
        return true;
    }

    /**
     * Returns false when no draw is chosen, when a draw falls inside the closed sale window, or
     * when an exception occurs. When no ticket is valid or when the cart is saved locally, it
     * returns true; in fast mode the submitter's result is returned.
     */
    public boolean addTicketsToCart(boolean isfast, String gameType, String category, List<NumberTicket> numbers, List<String> prices, RealmList<Integer> drawIds)
    {
        try
        {
            CartItem cart = new CartItem();
            cart.setDrawIds(drawIds);
            cart.setCategory(category);
            cart.setGameType(gameType);
            cart.setActive(true);
            if (drawIds.size() == 0)
            {
                Toast.makeText(this, "Bạn chưa chọn kỳ quay nào!", Toast.LENGTH_LONG).show();
                return false;
            }

            //check giờ mở bán
            for (int i = 0; i < drawIds.size(); i++)
            {
                // Max3d and max3dplus use their own draw calendar; every other game uses the
                // general one.
                Date drawDate = gameType.equals("max3d") || gameType.equals("max3dplus") ? DrawCalendar.getMax3dDrawDate(drawIds.get(i)) : DrawCalendar.getDrawDate(drawIds.get(i));
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(drawDate);
                Calendar cal2 = Calendar.getInstance();

                // Only the day of month is compared, so a draw on the 5th matches today's date
                // whenever today is also the 5th.
                if(cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))
                {
                    // The blocked window is 17:30 to 18:30 inclusive: 17:45 and 18:30 are refused,
                    // while 18:31 passes.
                    if((cal2.get(Calendar.HOUR_OF_DAY) == 17 && cal2.get(Calendar.MINUTE) >= 30) || (cal2.get(Calendar.HOUR_OF_DAY) == 18 && cal2.get(Calendar.MINUTE) <= 30))
                    {
                        Toast.makeText(this, "My Lucky mở lại bán vé " + gameType.toUpperCase() + " từ 18h30. Bạn vui lòng quay lại sau. Xin cảm ơn!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }

            int total = 0;
            for (int i = 0; i < numbers.size(); i++)
            {
                NumberTicket num = numbers.get(i);
                if(!num.isInvalid())
                {
                    // If parseDigits yields 10000, price is 10; the same per-draw price is stored
                    // on the line, while p becomes the multiplied cost.
                    int price = AppUtils.parseDigits(prices.get(num.type)) / 1000;
                    int p = price;

                    if (gameType.equals("max3d")) {
                        switch (category) {
                            case "daoso":
                                // For a reversed-order pick, three equal digits cost p, two equal
                                // cost 3p, and all distinct cost 6p; digits 1, 2, 3 at price 10
                                // give 60.
                                if (num.values.get(0).equals(num.values.get(1))&& num.values.get(0).equals(num.values.get(2)))
                                    p = p;
                                else if (num.values.get(0).equals(num.values.get(1)) || num.values.get(0).equals(num.values.get(2)) || num.values.get(1).equals(num.values.get(2)))
                                    p *= 3;
                                else
                                    p *= 6;
                                break;
                            case "thuong":
                                p = p;
                                break;
                            case "om1":
                                p *= 10;
                                break;
                            default:
                                p = 0;
                                break;
                        }
                    } else {
                        p = 0;
                    }

                    // Each line is charged once per draw, so 60 over two draws adds 120.
                    total += drawIds.size() * p;

                    //Gan gia tri vao Ô
                    StringBuilder sb = new StringBuilder();
                    int k = 0;
                    for (String str : num.values)
                    {
                        sb.append(str);
                        // A space follows the third value, so six values 1 to 6 become "123 456";
                        // trim drops the trailing space when there are exactly three.
                        if (k++ == 2)
                            sb.append(" ");
                    }
                    cart.getLines().add(new ConfigItem(num.label, price, sb.toString().trim()));
                }
            }

            // Invalid tickets are skipped above, so the cart can end up empty even when numbers
            // were passed in.
            if(cart.getLines().size() == 0)
            {
                Toast.makeText(this, "Bạn chưa chọn dải số nào!", Toast.LENGTH_LONG).show();
                return true;
            }

            cart.setTotalPrice(total);
            if(isfast)
                return new CartSubmitter(this, cart, new CartSubmitter.CartCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        AlertDialog.Builder alert = new AlertDialog.Builder(TicketActivity.this);
                        alert.setTitle(R.string.menu_ticket);
                        alert.setMessage(R.string.buy_success);
                        alert.setPositiveButton(R.string.agree, null);
                        alert.show();
                    }

                    @Override
                    public void onFailure()
                    {
                        AlertDialog.Builder alert = new AlertDialog.Builder(TicketActivity.this);
                        alert.setTitle(R.string.menu_ticket);
                        alert.setMessage(R.string.buy_failed);
                        alert.setPositiveButton(R.string.agree, null);
                        alert.show();
                    }
                }).submit();
            else
            {
                //Lưu vao Database
                CartDatabase database = CartDatabase.getInstance();
                database.beginTransaction();

                // The item is added inside a transaction and the database is closed only after the
                // commit.
                database.addItem(cart);

                database.commitTransaction();
                database.close();

                Toast.makeText(this, "Đã thêm vào giỏ hàng.", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex)
        {
            // Any failure here is logged and reported as false, so the caller keeps the picks.
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home closes the screen, and the cart item opens the purchase screen just as the badge
        // click does; other items go to the superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_cart:
                Intent intent = new Intent(this, MuaActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public TextView createLabel(Context context, String text)
    {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        // setPadding uses pixels, while setTextSize with a single argument uses scaled pixels.
        tv.setPadding(40, 8, 40, 8);
        tv.setTextSize(16);
        return tv;
    }

    public void updateCartCount()
    {
        // try-with-resources closes the database even on failure; any exception, including a null
        // badge view when no menu was inflated, is swallowed so the screen keeps running.
        try (CartDatabase database = CartDatabase.getInstance())
        {
            database.refresh();
            // query over all stored cart items
            int size = database.where(CartItem.class).findAll().size();
            if (size < 0)
                cartView.setVisibility(View.GONE);
            else
            {
                cartView.setVisibility(View.VISIBLE);
                // Counts above 99 show "99+" so the badge keeps a fixed width.
                if (size > 99)
                    cartCountText.setText("99+");
                else
                    cartCountText.setText(String.valueOf(size));
            }
        }
        catch (Exception ignored)
        {

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateCartCount();
    }

    /**
     * Recursively swaps each later element into position k, recurses, then swaps it back so arr is
     * restored for the next branch. A string is emitted only at the last position, and duplicates
     * are skipped, so 1, 1, 2 gives 112, 121 and 211; an empty list adds nothing.
     */
    public static void permute(List<String> arr, int k, List<String> dst){
        for(int i = k; i < arr.size(); i++){
            java.util.Collections.swap(arr, i, k);
            permute(arr, k+1, dst);
            java.util.Collections.swap(arr, k, i);
        }
        if (k == arr.size() -1){
            StringBuilder num = new StringBuilder();
            for (String n: arr)
                num.append(n);
            if (!dst.contains(num.toString()))
                dst.add(num.toString());
        }
    }

    /**
     * Each selected entry is split on spaces, and the second token, minus any '#', is parsed, so
     * "Draw #123" gives 123. An entry without a space or with a non-numeric token throws.
     */
    public RealmList<Integer> parseNumbers(List<String> data, List<Integer> ids)
    {
        RealmList<Integer> numbers = new RealmList<>();
        for (Integer id : ids)
        {
            String text = data.get(id);
            int kq = Integer.valueOf(text.split(" ")[1].replace("#", ""));
            numbers.add(kq);
        }
        return numbers;
    }
}
