package br.com.lanlelin.utils;

import java.util.ArrayList;
import java.util.List;

/**
*  Classe que permite dividir um texto em várias partes de acordo com o limite de catacteres.
* Funciona com textos que possuam ou não espaçamento na separação das palavras e devolve um array com as partes do texto separado.
*
* Instruções de uso:
*
* TextSplitterUtils.splitText(String originalString, int maxCaracteres);
*
* @param originalString String - Texto que será separado em mais de uma parte
* @param maxCaracteres int - Limite de caracteres para separar o texto
*
* @return String[] - Array de String com as partes do texto separado, de acordo com o limite de caracteres
*
*/
public class TextSplitterUtils {
	
	/**
	 * Returns null for null input; text no longer than the limit comes back whole as one element.
	 */
	public static String[] splitText(String originalString, int maxCaracteres) {
		List<String> sentencesList = new ArrayList<String>();
		
		// Retorna null se originalString de entrada é null
		if(originalString == null) {
			return null;
		} else {

			// Se tamanho da string original for menor ou igual à quantidade máxima, string é adicionada diretamente na lista
			if(originalString.length() <= maxCaracteres) {
				sentencesList.add(originalString);
			} else {
				
				// Verifica se string possui espaços
				boolean stringHasSpace = originalString.contains(" ");

				// Se a string possuir quebras de linhas, separa cada linha individualmente e verifica se string possui espaços também
				for(String s : originalString.split("\n")) {						
					// Lines shorter than the limit are kept whole, e.g. with limit 10 a
					// 9-character line stays one part.
					if(s.length() < maxCaracteres) {
						sentencesList.add(s);
					} else {
						// Se string possuir espaços, executa método SplitByWords, senão SplitByChars
						if(stringHasSpace) {
							sentencesList.addAll(splitByWords(s, maxCaracteres));
						} else {
							sentencesList.addAll(splitByChars(s, maxCaracteres));
						}
					}
				}
			}
		}
		
		return sentencesList.toArray(new String[sentencesList.size()]);
	}
	
	
	// MÉTODO PARA PALAVRAS SEM SPACING
	private static List<String> splitByChars(String line, int maxCaracteres) {
		List<String> arrayList = new ArrayList<String>();
		
		int limitator = 0;
		int i = 0;
		int e = maxCaracteres;
		
		while(i < line.length()) {
			arrayList.add(line.subSequence(i, e).toString());
			limitator = e + maxCaracteres;
			
			i = e;
			
			if(!(limitator < line.length())) {
				limitator = line.length() - e + e;
				e = limitator;
			} else {
				e = limitator;
			}
		}
		
		return arrayList;
	}

	// MÉTODO PARA PALAVRAS COM SPACING
	private static List<String> splitByWords(String s, int maxCaracteres) {
		List<String> arrayList = new ArrayList<String>();
		int limitator = 0;
		int i = 0;
		int e = maxCaracteres;
		String subString = "";
		
		while(e <= s.length()) {
			subString = s.subSequence(i, e).toString();
			
			// When the character right after the window is a space, the window already ends on a
			// word boundary and is kept as is.
			if(e + 1 <= s.length() && s.charAt(e) == ' ') {
				System.out.println(0);
			} else if(subString.contains(" ") && subString.length() == maxCaracteres) {
				int p = subString.length()-1;
				boolean espaco = false;
				while(espaco == false) {
					if(subString.charAt(p) == ' ') {
						espaco = true;
					} else {
						espaco = false;
					}

					if(espaco && s.length() > maxCaracteres) {
						subString = s.substring(i, i + p + 1);

						e = i + p+1;

					} else {
						p--;
					}
				}
			}

			i = e;
			
			arrayList.add(subString);
			
			limitator = e+maxCaracteres;
			
			if(!(limitator < s.length())) {
				// Last part: the remaining characters; an empty rest ends the loop
				limitator = s.length() - i;

				e = i + limitator;
				
				// An empty rest moves e past the length so the loop ends.
				if(limitator == 0) {
					e++;
				}
			} else {
				e = limitator;
			}
		}

		System.out.println();

		return arrayList;
	}
	
}
