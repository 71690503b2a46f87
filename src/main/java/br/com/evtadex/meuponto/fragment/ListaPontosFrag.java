/*
 * Shows every saved Ponto in a ListView. A tap makes that point the only chosen one, restarts
 * AvisaLocalService and reloads the list. carregaDados reads all points through anp's database and
 * then shows the list helper.
 */
package br.com.evtadex.meuponto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.evtadex.meuponto.AvisaLocalService;
import br.com.evtadex.meuponto.R;
import br.com.evtadex.meuponto.adapter.PontosAdapter;
import br.com.evtadex.meuponto.dao.PontoDAO;
import br.com.evtadex.meuponto.factory.ShowCaseViewFactory;
import br.com.evtadex.meuponto.model.Ponto;
import br.com.evtadex.meuponto.util.AnalisadorDados;
import br.com.evtadex.meuponto.util.Util;

import org.kroz.activerecord.ActiveRecordException;

/**
 * Lista dos pontos; o ponto tocado passa a ser o escolhido.
 */
public class ListaPontosFrag extends BaseFrag {

	/**
	 * The inflated layout root is this ListView. It is set in onCreateView, and onViewCreated only
	 * calls carregaDados after that.
	 */
	ListView lista;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lista = (ListView) inflater.inflate(R.layout.lista_pontos, container, false);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter holds Ponto rows, so the tapped item can be cast straight to Ponto.
				escolhePonto((Ponto) parent.getItemAtPosition(position));
			}
		});
		return lista;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		carregaDados();
	}

	@Override
	public void carregaDados() {
		try {
			// Builds a new adapter from a fresh findAll on each call. If the read throws, the
			// error is logged and the old adapter stays in place.
			lista.setAdapter(new PontosAdapter(getActivity(), R.layout.linha_ponto, anp.getDatabase().findAll(Ponto.class)));
		} catch (ActiveRecordException e) {
			AnalisadorDados.enviaErro("ListaPontosFrag", e.getMessage(), e);
			Util.printError(e.getMessage());
		}
		// Shown on every load, including the reload after a tap.
		new ShowCaseViewFactory().helper(getActivity(), lista, R.string.helper_lista_titulo, R.string.helper_lista_texto,
				R.string.helper_bt_fim, ShowCaseViewFactory.LISTA);
	}

	// So um ponto e o escolhido: o que o servico vigia.
	void escolhePonto(Ponto ponto) {
		// Every point is cleared before the tapped one is marked, which keeps at most one chosen.
		new PontoDAO(anp).colocaTodosOsPontosComoNaoSelecionado();
		try {
			ponto.setEscolhido(true);
			ponto.save();
		} catch (ActiveRecordException e) {
			AnalisadorDados.enviaErro("ListaPontosFrag", e.getMessage(), e);
			Util.printError(e.getMessage());
		}
		// Runs even if the save failed, so the service restarts with whatever was stored.
		AvisaLocalService.reinicia(anp);
		// Reloads from the database so the rows show the new selection.
		carregaDados();
	}
}
