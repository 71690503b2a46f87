/*
 * Concrete fragment that wires up InserirPontoFrag's annotations. It inflates the criar_ponto
 * layout, and once the view exists it looks up the views, attaches the click and touch listeners
 * and then calls carregaDados. Methods meant for the UI thread are overridden to post to a
 * Handler, and background methods run on BackgroundExecutor. In both cases a RuntimeException is
 * logged, not rethrown. FragmentBuilder_ creates instances with an argument bundle.
 */
package br.com.evtadex.meuponto.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import br.com.evtadex.meuponto.R;
import br.com.evtadex.meuponto.model.Endereco;

import com.google.android.gms.maps.model.LatLng;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class InserirPontoFrag_
    extends InserirPontoFrag
{

    private View contentView_;
    /**
     * Bound to the Looper of the thread that constructs the fragment; every posted UI method runs
     * there, in the order it was posted.
     */
    private Handler handler_ = new Handler();

    /**
     * Empty; it runs before super.onCreate and so before the location client and the song load
     * start.
     */
    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        // All lookups go through this class's findViewById, which returns null until contentView_
        // is set.
        musicas = ((Spinner) findViewById(R.id.criarponto_musicas));
        imagemTransparente = ((ImageView) findViewById(R.id.transparent_image));
        distancias = ((Spinner) findViewById(R.id.criarponto_distancia));
        scrollView = ((ScrollView) findViewById(R.id.scrollView));
        endereco = ((EditText) findViewById(R.id.criarponto_endereco));
        nomeLugar = ((EditText) findViewById(R.id.criarponto_nomeLugar));
        {
            // Each listener is attached only if its view exists in the layout.
            View view = findViewById(R.id.criarponto_btend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InserirPontoFrag_.this.usarLocalizacaoAtual(view);
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.criarponto_limpar);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InserirPontoFrag_.this.limpaCampos();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.criarPonto_salvar);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InserirPontoFrag_.this.salvaDados(view);
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.transparent_image);
            if (view!= null) {
                view.setOnTouchListener(new View.OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // The value from resolveProblemaScrollMapa becomes the listener's own
                        // return value, which decides whether the event is consumed.
                        return InserirPontoFrag_.this.resolveProblemaScrollMapa(event);
                    }

                }
                );
            }
        }
        // Called only after every view field is assigned, so carregaDados sees non-null spinners.
        carregaDados();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass supplies no view, the layout is inflated here without attaching it,
        // because the container adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criar_ponto, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on onCreateView having set contentView_, which the fragment lifecycle runs
        // first.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        // Searches only this fragment's own view, not the activity's.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void colocaEnderecoTela(final Endereco end) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    InserirPontoFrag_.super.colocaEnderecoTela(end);
                } catch (RuntimeException e) {
                    Log.e("InserirPontoFrag_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void getDialogSalvandoDados(final ProgressDialog carregando) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    InserirPontoFrag_.super.getDialogSalvandoDados(carregando);
                } catch (RuntimeException e) {
                    Log.e("InserirPontoFrag_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void closeDialog(final ProgressDialog carregando) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    InserirPontoFrag_.super.closeDialog(carregando);
                } catch (RuntimeException e) {
                    Log.e("InserirPontoFrag_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void colocaMusicasTela() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    InserirPontoFrag_.super.colocaMusicasTela();
                } catch (RuntimeException e) {
                    Log.e("InserirPontoFrag_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void colocaDadosMapa(final LatLng local) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    InserirPontoFrag_.super.colocaDadosMapa(local);
                } catch (RuntimeException e) {
                    Log.e("InserirPontoFrag_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void colocaCameraMapaNaLocalizacaoPassada(final LatLng local) {
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    InserirPontoFrag_.super.colocaCameraMapaNaLocalizacaoPassada(local);
                } catch (RuntimeException e) {
                    Log.e("InserirPontoFrag_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void carregaMusicasDoUsuario() {
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    InserirPontoFrag_.super.carregaMusicasDoUsuario();
                } catch (RuntimeException e) {
                    Log.e("InserirPontoFrag_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Obtainable only through builder(); build wraps a new InserirPontoFrag_ with args_, which
     * starts empty since the builder has no setters.
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public InserirPontoFrag build() {
            InserirPontoFrag_ fragment_ = new InserirPontoFrag_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
