package br.com.evtadex.meuponto.util;

import android.content.Context;
import android.util.Log;

import br.com.evtadex.meuponto.controler.AnpApplication;

/**
 * Registra o uso e os erros do app. Nao ha servico de analise aqui: vao para o log.
 */
public class AnalisadorDados {

	public static void iniciaAnalisadorClasse(Context context) {
		Log.i(AnpApplication.TAG, "inicio " + context.getClass().getSimpleName());
	}

	public static void terminaAnalisadorClasse(Context context) {
		Log.i(AnpApplication.TAG, "fim " + context.getClass().getSimpleName());
	}

	public static void analisadorDeMetodo(String metodo) {
		Log.i(AnpApplication.TAG, metodo);
	}

	public static void enviaErro(String local, String mensagem, Throwable erro) {
		Log.e(AnpApplication.TAG, local + ": " + mensagem, erro);
	}
}
