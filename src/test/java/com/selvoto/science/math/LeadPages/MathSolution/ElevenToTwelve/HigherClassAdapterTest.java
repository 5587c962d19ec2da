/*
 * Binds one view holder to two rows in turn and checks that the adapter writes the chapter name
 * and shows the unit label only when the model carries one.
 */
package com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HigherClassAdapterTest {

    @Test
    public void rowShowsItsUnitAndHidesAMissingOne() {
        ArrayList<HigherClassModel> list = new ArrayList<>();
        list.add(new HigherClassModel("Sets", "U1", "Unit 1"));
        // A null third argument is the missing unit. Binding this row into the same holder also
        // checks that the earlier VISIBLE state is switched to GONE.
        list.add(new HigherClassModel("Relations", "U2", null));
        HigherClassAdapter adapter = new HigherClassAdapter(list);
        // A bare FrameLayout on the application context serves as the parent for inflating the
        // row.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        HigherClassAdapter.ExampleViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Sets", holder.chapterName.getText().toString());
        assertEquals("Unit 1", holder.unitName.getText().toString());
        assertEquals(View.VISIBLE, holder.unitName.getVisibility());

        adapter.onBindViewHolder(holder, 1);
        assertEquals("Relations", holder.chapterName.getText().toString());
        assertEquals(View.GONE, holder.unitName.getVisibility());
    }
}
