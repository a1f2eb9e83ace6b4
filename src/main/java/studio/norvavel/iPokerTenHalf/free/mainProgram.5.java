package studio.norvavel.iPokerTenHalf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import studio.norvavel.iPokerTenHalf.free.poker.PokerCard;

public class mainProgram extends Activity implements
    View.OnClickListener, View.OnLongClickListener {

    private ImageView[] gPage;

    private AlertDialog ad;

    private float px = 1;

    private ContextThemeWrapper cts;

    private ViewOutlineProvider gViewOutlineProvider;

    /**
     * Shows a dialog with high and low resolution previews of the user's current card. Picking one
     * applies it at once and leaves the dialog open.
     */
    private void myChooseCardResolution() {

        View dv = LayoutInflater.from(this).inflate(R.layout.card_resolution_layout, null);

        // The sample renderer reads the global flag, so each preview toggles it. The saved value
        // is put back so that only a click changes the setting.
        final boolean oldFlag = PokerCard.gCardHighResolutionFlag;
        // show high resolution
        PokerCard.gCardHighResolutionFlag = true;
        ((ImageView) dv.findViewById(R.id.resolutionHighImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        // show low resolution
        PokerCard.gCardHighResolutionFlag = false;
        ((ImageView) dv.findViewById(R.id.resolutionLowImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        PokerCard.gCardHighResolutionFlag = oldFlag;

        dv.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set the flag first, because changeCardPicture and the outline below both read
                // it.
                PokerCard.gCardHighResolutionFlag = true;
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                gViewOutlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The corner is read at outline time, so it follows the current flag: 8
                        // high or 10 low, times px. With px 2 that is 16 or 20.
                        int corner = (int) ((PokerCard.gCardHighResolutionFlag ? 8 : 10) * px);
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
                    }

                };
                // Slots of gPage may be empty, so null entries are skipped.
                for (int i = 0; i < gPage.length; i++) {
                    if(gPage[i] != null)
                        gPage[i].setOutlineProvider(gViewOutlineProvider);
                }
            }
        });
        dv.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag = false;
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                gViewOutlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int corner = (int) ((PokerCard.gCardHighResolutionFlag ? 8 : 10) * px);
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
                    }

                };
                for (int i = 0; i < gPage.length; i++) {
                    if(gPage[i] != null)
                        gPage[i].setOutlineProvider(gViewOutlineProvider);
                }
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_resolution))
                .setView(dv)
                .setNegativeButton(getString(R.string.button_cancel),new DialogInterface.OnClickListener(){
                                       // Cancel only closes the dialog, so the current resolution
                                       // stays.
                                       public void onClick(DialogInterface dialog,int which){

                                       }
                                   }
                )
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).create();

        // The window attributes are set before show() so they take effect when the dialog opens.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.getWindow().setDimAmount(0.05f);
        ad.show();
    }

}
