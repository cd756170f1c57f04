/*
 * Shows a chapter's materials in a vertical list titled from the "chapterName" extra. The list and
 * its adapter are created here and handed, with the "chapterId" extra, to a chapter adapter's
 * getData, so that call's results land in the same list this screen shows.
 */
package com.cyverel.crackit;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.gate.chapt.Crackit_ChaptAdapter;
import com.cyverel.crackit.gate.chapt.material.Crackit_MaterialAdapter;
import com.cyverel.crackit.gate.chapt.material.Crackit_MaterialItm;

import java.util.ArrayList;
import java.util.List;

public class Crackit_ViewMaterials extends AppCompatActivity {
    RecyclerView recyclerView;
    List<Crackit_MaterialItm> materialItems = new ArrayList<>();
    Crackit_MaterialAdapter materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_view_materials);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("chapterName"));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // The adapter is bound before the request starts, so the list view reads materialItems
        // from the outset and shows items added later once the adapter is notified.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        materialAdapter = new Crackit_MaterialAdapter(this, materialItems);
        recyclerView.setAdapter(materialAdapter);
        // the chapter adapter's request for gate_mat fills the list
        new Crackit_ChaptAdapter(new ArrayList<>(), this).getData(getIntent().getStringExtra("chapterId"),
                materialItems, materialAdapter, findViewById(R.id.text), recyclerView);
    }
}
