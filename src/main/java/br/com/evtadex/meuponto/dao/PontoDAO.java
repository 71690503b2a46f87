/*
 * Reads and updates stored Ponto records through the application's shared ActiveRecord connection.
 * Each query method closes that connection in its finally block, so later work has to get it again
 * through AnpApplication.getDatabase, which reopens it.
 */
package br.com.evtadex.meuponto.dao;

import android.content.Context;

import br.com.evtadex.meuponto.controler.AnpApplication;
import br.com.evtadex.meuponto.model.Ponto;
import br.com.evtadex.meuponto.util.AnalisadorDados;
import br.com.evtadex.meuponto.util.Util;

import java.util.List;

import org.kroz.activerecord.ActiveRecordBase;
import org.kroz.activerecord.ActiveRecordException;

/**
 * Classe responsavel por consultar e atualizar pontos. 
 */
public class PontoDAO {

	ActiveRecordBase activeRecordBase;

	public PontoDAO(Context context) {
		try {
			// Uses the connection from AnpApplication; if opening throws, the field stays null.
			activeRecordBase = ((AnpApplication) context.getApplicationContext()).getDatabase();
		} catch (ActiveRecordException e) {
		}
	}

	/**
	 * Ponto que o usuario escolheu para ser avisado quando estiver chegando.
	 * 
	 * @return Retorna o Ponto que o usuario escolheu.
	 */
	public Ponto getPontoEscolhido() {
		try {
			// The chosen flag is matched as the text "true"; when several rows match, the first
			// one wins.
			List<Ponto> findByColumn = activeRecordBase.findByColumn(Ponto.class, "escolhido", "true");
			if (findByColumn != null && findByColumn.size() > 0) {
				return findByColumn.get(0);
			}
		} catch (ActiveRecordException e) {
			AnalisadorDados.enviaErro("PontoDAO", e.getMessage(), e);
			Util.printError(e.getMessage());
		} finally {
			if (activeRecordBase != null) {
				activeRecordBase.close();
			}
		}
		// Null is returned when nothing is chosen or the query fails.
		return null;
	}
	
	/**
	 * Clears the chosen flag on every stored Ponto, saving each one on its own, so a new point can
	 * then be marked as chosen.
	 */
	public void colocaTodosOsPontosComoNaoSelecionado() {
		try {
			List<Ponto> todosOsPontos = activeRecordBase.findAll(Ponto.class);
			for (Ponto ponto : todosOsPontos) {
				ponto.setEscolhido(false);
				ponto.save();
			}
		} catch (ActiveRecordException e) {
			AnalisadorDados.enviaErro("PontoDAO", e.getMessage(), e);
			Util.printError(e.getMessage());
		} finally {
			if (activeRecordBase != null) {
				activeRecordBase.close();
			}
		}
		
	}

}
