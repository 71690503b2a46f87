/*
 * Builds the alarm screen on top of AlarmeAct: onCreate runs init_, then the parent setup, then
 * loads the alarme_act layout. The overridden setContentView chains into afterSetContentView_,
 * which wires the stop button to pararAlarme and then starts the alarm with chamaAlarme.
 */
package br.com.evtadex.meuponto;

import android.os.Bundle;
import android.view.View;

public final class AlarmeAct_
    extends AlarmeAct
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so the stop button is wired and the alarm starts right
        // after this layout is in place.
        setContentView(R.layout.alarme_act);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        {
            View view = findViewById(R.id.alarme_act_buttonPararAlarme);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlarmeAct_.this.pararAlarme();
                    }

                }
                );
            }
        }
        // Runs after the click listener is attached, so the stop button already works once the
        // alarm sounds.
        chamaAlarme();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
