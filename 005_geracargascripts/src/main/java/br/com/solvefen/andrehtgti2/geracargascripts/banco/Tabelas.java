package br.com.solvefen.andrehtgti2.geracargascripts.banco;

import br.com.solvefen.andrehtgti2.geracargascripts.tos.ITOTabela;

import java.awt.TextArea;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Classe que retorna dados das tabelas de uma base escolhida pelo usuário
 */
public class Tabelas extends Banco {


	/**
	 * Busca os nomes das tabelas de uma base de dados.
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @param escolhidas
	 *            Lista de nomes de tabelas, caso o usuário informe quais tabelas
	 *            ele quer, se ele não informar ele quer todas, informa null
	 * @param tipoBancoDeDaods
	 * @return
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public String[] getNomeTabelas(String servidor, String dataBase,
			String conectionString, String driverCaminho, String usuario,
			String senha, ArrayList escolhidas,
			TIPO_BANCO_DE_DADOS tipoBancoDeDaods) throws SQLException,
			ClassNotFoundException {
		// Names collected in query order; with a filter list, only names found in it are kept.
		ArrayList array = new ArrayList();
		Banco banco = null;
		ResultSet rs = null;
		try {
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario,senha);
			try{
				// On SQL Server the first query lists only user tables that also have a synonym of
				// the same name. If it returns nothing or fails, the plain sysobjects query below
				// is tried.
				if(tipoBancoDeDaods == TIPO_BANCO_DE_DADOS.MS_SQL_SERVER){
					banco.setResultSet("select * from sysobjects so, sys.synonyms ss where so.xtype = 'u' and so.name = ss.name  order by so.name");
				}else{
					// MySQL path: the first column of each SHOW FULL TABLES row is the table name;
					// views are left out, as on SQL Server (xtype 'u').
					banco.setResultSet(" SHOW FULL TABLES FROM " + dataBase + " WHERE Table_type = 'BASE TABLE'");					
				}
				rs = banco.getResultSet();
				while (rs.next()) {
					String nomeTabela = rs.getString(1);
					// Brackets are stripped so a name like [CLIENTE] matches the plain names in
					// the filter list and is returned as CLIENTE.
					if(nomeTabela != null){
						nomeTabela = nomeTabela.replaceAll("]", "");
						nomeTabela = nomeTabela.replaceAll("\\[", "");
					}
					if (escolhidas != null) {
						if (escolhidas.contains(nomeTabela)) {
							array.add(nomeTabela);
						}
					} else {
						array.add(nomeTabela);						
					}
				}
			}catch(Exception e){
				e.printStackTrace();				
			}
			// Also runs when the synonym query did return rows but the filter list matched none of
			// them.
			if(array.size() == 0 && tipoBancoDeDaods == TIPO_BANCO_DE_DADOS.MS_SQL_SERVER){
				banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario,senha);
				banco.setResultSet("select * from sysobjects where xtype = 'u' order by name");
				rs = banco.getResultSet();
				while (rs.next()) {							
					String name = rs.getString("name");	
					// The filter is checked against the "name" column, while the value added is
					// the first column of the row.
					if (escolhidas != null) {
						if (escolhidas.contains(name)) {
							array.add(rs.getString(1));
						}
					}else{
						array.add(rs.getString(1));						
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage()+"\r\n Erro ! Verifique se o número da porta é mesmo o padrão 1433 ou outro, \r\n verifique se o nome da database, servidor, usuario e senha estão corretos !",
					"Erro de configuração da conexão");			
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			throw new ClassNotFoundException(e.getMessage() +" Erro ! Verifique se o caminho do driver informado na tela está correto ! ");
		} finally {
			try {
				if (banco != null) {
					banco.releaseResultSet();
					banco.releaseStatement();
					banco.releaseConnection();
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new SQLException(e.getMessage()
						+ " Erro no método: getNomeTabelas() - 4", "Erro !");
			}
		}
		return (String[]) array.toArray(new String[] {});
	}

	/**
	 * Puxa as primary keys do SQL SERVER
	 * @param cs
	 * @param tabela
	 * @return
	 */
	public ArrayList getPksMSSqlServer(CallableStatement cs, String tabela){
		// Walks the result sets of an sp_help call until one has a "constraint_type" column. It
		// then scans that set's rows for one starting with "PRIMARY KEY". Returns an empty list
		// when there is no such set or row.
		ArrayList array = new ArrayList();
		try{
			if(tabela.equals("CAD_PARAMETROS_BCP")){
				System.out.println("####################");
			}
			ResultSet rs = cs.getResultSet();
			// Sentinel for "no constraint_type here": reading the column before next(), or from a
			// result set without it, throws, and the sentinel is kept.
			String conteudoColuna = "NAO_EXISTE";
			try{
				conteudoColuna = rs.getString("constraint_type");	
			}catch(Throwable e){
				conteudoColuna = "NAO_EXISTE";
			}
			//Verifica se tem mais resultset para conferir o PK
			boolean existeMaisResultSets = true;
			boolean sair = false;
			// Ends when a constraint_type value is found or when the call has no more result sets.
			while(sair != true){
				if(conteudoColuna.trim().equals("NAO_EXISTE")){
					existeMaisResultSets = cs.getMoreResults();	
					if(existeMaisResultSets){
						rs = cs.getResultSet();
						rs.next();
						try{
							conteudoColuna = rs.getString("constraint_type");
						}catch(Throwable e){
							conteudoColuna = "NAO_EXISTE";
						}
						String conteudoColunaAnterior = "";
						if(!conteudoColuna.trim().equals("NAO_EXISTE")){
							// Moves row by row; once no row can be read, the last value read is
							// restored and the scan stops.
							while((!conteudoColuna.trim().startsWith("PRIMARY KEY")) && (sair != true)){ 	        		
				        		rs.next();
				        		try{
				        			conteudoColunaAnterior = conteudoColuna;
				        			conteudoColuna = rs.getString("constraint_type");
				        		}catch(Throwable e){
				        			conteudoColuna = conteudoColunaAnterior;
				        			sair = true;
				        		}
							}					
						}
						// For the primary key row, constraint_keys holds the key columns,
						// separated by comma and space.
						if(conteudoColuna.trim().startsWith("PRIMARY KEY")){
							conteudoColuna = rs.getString("constraint_keys");
						}else if(!conteudoColuna.trim().equals("NAO_EXISTE")){
							// the scan ended on another constraint: the table has no primary key
							conteudoColuna = "TABELA SEM PKs";
						}
					}else{
						sair = true;
						conteudoColuna = "TABELA SEM PKs";
					}
				}else{
					sair = true;
				}
			}				
			
			System.out.println("..."+"PKs = " + conteudoColuna);
			if(conteudoColuna.trim().equals("NAO_EXISTE") || conteudoColuna.trim().equals("TABELA SEM PKs")){
			}else{
				// Example: "ID_PEDIDO, ITEM" gives the list [ID_PEDIDO, ITEM].
				String[] colunas = conteudoColuna.split(", ");
				for(int i = 0 ; i < colunas.length; i ++){
					array.add(colunas[i]);
				}
				return array;
			}						
		} catch (SQLException e){
			e.printStackTrace();			
		}		
		return array;
	}
	
	 /**
	 * Puxa as foreign keys do SQL SERVER
	 * @param cs
	 * @param tabela
	 * @return
	 */
	public static ArrayList[] getFKsMSSqlServer(CallableStatement cs, String tabela){
		// Two parallel lists are returned: entry i of the first is "(columns) reference" and entry
		// i of the second is the name of that constraint.
		ArrayList array = new ArrayList();	
		ArrayList arrayConstraintName = new ArrayList();
		String reference = "";
		String constraintName = "";
		try{
			if(tabela.equals("CAD_PARAMETROS_BCP")){
				System.out.println("####################");
			}
			ResultSet rs = cs.getResultSet();
			String conteudoColuna = "NAO_EXISTE";
			try{
				conteudoColuna = rs.getString("constraint_type");	
			}catch(Throwable e){
				conteudoColuna = "NAO_EXISTE";
			}
			//Verifica se tem mais resultset para conferir as FKs
			boolean sair = false;
			// Skips result sets until a row with constraint_type is read; after such a set has
			// been walked, the value is no longer the sentinel and the loop ends.
			while(sair != true){
				if(conteudoColuna.trim().equals("NAO_EXISTE")){
					boolean existeMaisResultSets = cs.getMoreResults();	
					if(existeMaisResultSets){
						rs = cs.getResultSet();
						while(rs.next()){
							try{
								ResultSetMetaData resMetaData = rs.getMetaData();
								int qt = resMetaData.getColumnCount();
								System.out.println(tabela+" Colunas = ");
								// Prints every column of the current row, for tracing only.
								for(int i = 0; i < qt; i++){
									String cName = resMetaData.getColumnName(i+1);
									System.out.print(cName+":");
									System.out.print(rs.getString(cName) + " - ");
								}
								System.out.println("");

								conteudoColuna = rs.getString("constraint_type");
							}catch(Throwable e){
								conteudoColuna = "NAO_EXISTE";
							}
							String conteudoColunaAnterior = "";
							boolean existeMais = true;
							if(!conteudoColuna.trim().equals("NAO_EXISTE")){
								// Moves forward until a FOREIGN KEY row or the end of the set. If
								// a read fails, the previous value is kept.
								while(existeMais && (!conteudoColuna.trim().startsWith("FOREIGN KEY"))){ 	        		
					        		existeMais = rs.next();
					        		try{
					        			conteudoColunaAnterior = conteudoColuna;
					        			conteudoColuna = rs.getString("constraint_type");
					        		}catch(Throwable e){
					        			conteudoColuna = conteudoColunaAnterior;
					        		}
								}					
							}
							if(conteudoColuna.trim().startsWith("FOREIGN KEY")){
								conteudoColuna = rs.getString("constraint_keys");
								constraintName = rs.getString("constraint_name");
								// A linha seguinte traz a tabela referenciada
								rs.next();
								reference = rs.getString("constraint_keys");
							}
							// Any other constraint left over here (primary key, default, check)
							// means this row carries no foreign key.
							else if(!conteudoColuna.trim().equals("NAO_EXISTE")){
								conteudoColuna = "TABELA SEM FKs";
							}
							System.out.println("......"+"FKs = " + conteudoColuna+" - "+tabela + " - "+constraintName);
							if(conteudoColuna.trim().equals("NAO_EXISTE") || conteudoColuna.trim().equals("TABELA SEM FKs")){
							}else{
								// Example: keys "ID_CLIENTE" plus the text of the following row
								// give "(ID_CLIENTE) " followed by that text.
								array.add("("+conteudoColuna+") "+reference);
								arrayConstraintName.add(constraintName);	
							}						
						}
					}else{
						// No further result sets: the loop ends and nothing more is added.
						sair = true;
						conteudoColuna = "TABELA SEM FKs";
						if(conteudoColuna.trim().startsWith("PRIMARY KEY")){
							conteudoColuna = "TABELA SEM FKs";
						}
						System.out.println("......"+"FKs = " + conteudoColuna+" - "+tabela);
						if(conteudoColuna.trim().equals("NAO_EXISTE") || conteudoColuna.trim().equals("TABELA SEM FKs")){
						}else{
							array.add("("+conteudoColuna+") "+reference+" "+constraintName);
							arrayConstraintName.add(constraintName);	
						}						
					}
				}else{
					sair = true;
				}
			}				
		} catch (SQLException e){
			e.printStackTrace();
		}		
		return new ArrayList[]{array, arrayConstraintName};
	}
	
	/**
	 * Puxa os objetos de uma tabela e seus campos e atributos.
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param tabela
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @param tipoBancoDeDaods
	 * @return array de objetos ITOTabela
	 */
	public ITOTabela[] getTabela(String servidor, String dataBase, String tabela, String conectionString,
			String driverCaminho, String usuario, String senha, TIPO_BANCO_DE_DADOS tipoBancoDeDaods){
		// Any database type other than MY_SQL is read through sp_help.
		if(tipoBancoDeDaods == TIPO_BANCO_DE_DADOS.MY_SQL){			
			return getTabelaMySQL(servidor, dataBase, tabela, conectionString,
					driverCaminho, usuario, senha, tipoBancoDeDaods);
		}else{
			return getTabelaSQLServer(servidor, dataBase, tabela, conectionString,
					driverCaminho, usuario, senha, tipoBancoDeDaods);	
		}
	}
	
	/**
	 * Puxa os objetos de uma tabela e seus campos e atributos.
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param tabela
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @return array de objetos ITOTabela
	 */
	public ITOTabela[] getTabelaSQLServer(String servidor, String dataBase,
			String tabela, String conectionString, String driverCaminho,
			String usuario, String senha, TIPO_BANCO_DE_DADOS tipoBancoDeDaods) {
		Banco banco = null;
		Banco bancoAux = null;
		Banco bancoNaoUsado = null;
		ArrayList array = new ArrayList();
		try {
System.out.println("Nome Tabela: " + tabela);
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
			// Single quotes are doubled so the name stays one literal in the sp_help call.
			banco.setCs("sp_help '" + tabela.replace("'", "''") + "'");
			CallableStatement cs = banco.getCs();
			// A second connection serves the helpers below. Each helper moves the result set
			// stream forward with getMoreResults, which cannot go back, so sp_help is run again
			// before every helper.
			bancoAux = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
			bancoAux.setCs("sp_help '" + tabela.replace("'", "''") + "'");
			CallableStatement csAux = bancoAux.getCs();
			
			//Puxa PK's (Chaves)
			if(tabela.trim().equals("CAD_DEPARA_GERAIS")){
				System.out.println(tabela);
			}
			// Keys, identities and defaults must be gathered before the column loop, because each
			// column row looks itself up in them by column name.
			ArrayList pks = getPksMSSqlServer(csAux, tabela);
			System.out.println("");
			
			bancoAux.releaseCs();
			bancoAux.setCs("sp_help '" + tabela.replace("'", "''") + "'");
			csAux = bancoAux.getCs();
			
			//Puxa Constraints (Identity)			
			HashMap identities = getIdentityMSSqlServer(csAux);

			//Fecha para nova reabertura de cs
			bancoAux.releaseCs();
			bancoAux.setCs("sp_help '" + tabela.replace("'", "''") + "'");
			csAux = bancoAux.getCs();
			
			//Puxa defaults de colunas (defaults)
			HashMap defaults = getDefaultMSSqlServer(csAux);
			

			// Skips the first sp_help result set so rs points to the column list.
			boolean retorno = cs.getMoreResults();
			ResultSet rs = cs.getResultSet();
			
			while(rs.next()){				
				array.add(preencherITOTabelaMSqlServer(rs,pks,identities,defaults));
			}						
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					e.getMessage() + " Erro no método getTabelaSQLServer() - 1",
					"Erro !", JOptionPane.ERROR_MESSAGE);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					e.getMessage() + " Erro no método getTabelaSQLServer() - 2",
					"Erro !", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				if (banco != null) {					
					banco.releaseCs();
					banco.releaseConnection();
				}
				if (bancoAux != null) {
					bancoAux.releaseCs();
					bancoAux.releaseConnection();
				}
			} catch (SQLException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,
						e.getMessage() + " Erro no método getTabelaSQLServer() - 3",
						"Erro !", JOptionPane.ERROR_MESSAGE);
			}
		}
		return (ITOTabela[]) array.toArray(new ITOTabela[] {});
	}
	/**
	 * Puxa os objetos de uma tabela e seus campos e atributos, MySQL.
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param tabela
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @return array de objetos ITOTabela
	 */
	public ITOTabela[] getTabelaMySQL(String servidor, String dataBase,
			String tabela, String conectionString, String driverCaminho,
			String usuario, String senha, TIPO_BANCO_DE_DADOS tipoBancoDeDaods) {
		Banco banco = null;
		Banco bancoAux = null;
		Banco bancoNaoUsado = null;
		ArrayList array = new ArrayList();
		try {
System.out.println("Nome Tabela: " + tabela);
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
			// DESC columns read below: 1 field, 2 type, 3 null, 4 key, 5 default, 6 extra.
			banco.setResultSet("desc " + tabela);
			ResultSet rs = banco.getResultSet();
			
			//Campos auto_increment
			HashMap identities = new HashMap();

			HashMap defaults = new HashMap<>();
			
			while(rs.next()){				
				 String nomeCampo = rs.getString(1);
				 // The whole "extra" text is stored as the identity, e.g. "auto_increment".
				 String identity = rs.getString(6);
				 String nullable = rs.getString(3);
				 String pri = rs.getString(4);
				 String tipo = rs.getString(2);
				 String def = rs.getString(5);
				 
				 if(tipo != null){
					 tipo = tipo.toLowerCase();
				 }
				 
				 if((identity != null) && identity.trim().equalsIgnoreCase("auto_increment")){
					 identities.put(nomeCampo, nomeCampo);
				 }
				 boolean nullableBoolean = false;
				 if((nullable != null) && nullable.trim().equalsIgnoreCase("yes")){
					 nullableBoolean = true;
				 }
				 boolean priBoolean = false;
				 if((pri != null) && pri.trim().equalsIgnoreCase("PRI")){
					 priBoolean = true;
				 }
				 // Length, precision and scale are not read from DESC and are passed as 0.
				 TOTabela tabelaTO = new TOTabela(nomeCampo,tipo,0, nullableBoolean,
						 priBoolean,
						 0,0,identity,def);
				 
				 array.add(tabelaTO);
			}						
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					e.getMessage() + " Erro no método getTabelaMySQL() - 1",
					"Erro !", JOptionPane.ERROR_MESSAGE);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					e.getMessage() + " Erro no método getTabelaMySQL() - 2",
					"Erro !", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				if (banco != null) {					
					banco.releaseCs();
					banco.releaseConnection();
				}
				if (bancoAux != null) {
					bancoAux.releaseCs();
					bancoAux.releaseConnection();
				}
			} catch (SQLException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,
						e.getMessage() + " Erro no método getTabelaMySQL() - 3",
						"Erro !", JOptionPane.ERROR_MESSAGE);
			}
		}
		return (ITOTabela[]) array.toArray(new ITOTabela[] {});
	}	
	
	/**
	 * Puxa o nome das tabelas e seus objetos daquele banco
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @param saida
	 * @param escolhidas
	 *            Lista de nomes de tabelas, caso o usuário informe quais tabelas
	 *            ele quer, se ele não informar ele quer todas, informa null
	 * @param tipoBancoDeDados
	 * @return
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public HashMap getTabelasECampos(String servidor, String dataBase,
			String conectionString, String driverCaminho, String usuario,
			String senha, TextArea saida, ArrayList escolhidas, TIPO_BANCO_DE_DADOS tipoBancoDeDados) throws SQLException,
			ClassNotFoundException {
		// Maps each table name to its ITOTabela array. Errors in listing names are thrown; errors
		// while reading one table show a dialog and leave an empty array for it.
		HashMap map = new HashMap();
		String[] nomesTabelas = getNomeTabelas(servidor, dataBase,
				conectionString, driverCaminho, usuario, senha, escolhidas, tipoBancoDeDados);
		for (int i = 0; i < nomesTabelas.length; i++) {
			map.put(nomesTabelas[i], getTabela(servidor, dataBase, nomesTabelas[i],
					conectionString, driverCaminho, usuario, senha, tipoBancoDeDados));
		}
		return map;
	}

	/**
	 * Preenche um objeto de base de dados usando as colunas do resultSet
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private ITOTabela preencherITOTabelaMSqlServer(ResultSet rs,ArrayList pks,HashMap identities, HashMap defaults)
			throws SQLException {
		// sp_help column positions: 1 name, 2 type, 4 length, 5 precision, 6 scale, 7 nullable. A
		// blank precision, or a null or blank scale, becomes 0. Identity and default fall back to
		// "".
		String identity = (String) identities.get(rs.getString(1));
		String def = (String) defaults.get(rs.getString(1));
		return new TOTabela(rs.getString(1), rs.getString(2).toLowerCase(), rs.getInt(4), (rs
				.getString(7).equalsIgnoreCase("yes")), (pks.contains(rs
				.getString(1))),  rs.getString(5).trim().equals("") ? 0: rs.getInt(5), (rs.getString(6) == null ? 0 : rs.getString(6).trim().equals("")? 0 : rs.getInt(6)), identity == null? "": identity,def == null? "": def);
	}
	
	/**
	 * Preenche um objeto de base de dados usando as colunas do resultSet
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private ITOTabela preencherITOTabelaMySql(ResultSet rs,ArrayList pks,HashMap identities, HashMap defaults)
			throws SQLException {
		// Reads the same column positions as the SQL Server variant.
		String identity = (String) identities.get(rs.getString(1));
		String def = (String) defaults.get(rs.getString(1));
		return new TOTabela(rs.getString(1), rs.getString(2).toLowerCase(), rs.getInt(4), (rs
				.getString(7).equalsIgnoreCase("yes")), (pks.contains(rs
				.getString(1))),  rs.getString(5).trim().equals("") ? 0: rs.getInt(5), (rs.getString(6) == null ? 0 : rs.getString(6).trim().equals("")? 0 : rs.getInt(6)), identity == null? "": identity,def == null? "": def);
	}	

	/**
	 * Pega campos IDENTITY
	 * @param cs
	 * @return
	 */
	public HashMap getIdentityMSSqlServer(CallableStatement cs) {
		// Maps a column name to "(seed, increment)". Example: Seed 1 and Increment 1 give "(1,
		// 1)". On error, whatever was read so far is returned.
		HashMap map = new HashMap();
		try {			
			// Avança dois resultados do sp_help até o de identity
			boolean result = cs.getMoreResults();
			result = cs.getMoreResults();
			ResultSet rs = cs.getResultSet();

			while (rs != null && rs.next()) {
				map.put(rs.getString("Identity"), "(" + rs.getString("Seed") + ", "
						+ rs.getString("Increment") + ")");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}	
	
	/**
	 * Verifica se o banco usa schema para as tabelas
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @return
	 */
	public String verificaSeTemSchemaMSSQlServer(String servidor, String dataBase,
			String conectionString, String driverCaminho, String usuario,
			String senha) {
		// Returns TEM_SCHEMA if some user table has a synonym of the same name. Returns
		// NAO_TEM_SCHEMA if there are user tables but none like that. Otherwise returns
		// NENHUM_OBJETO_ENCONTRADO.
		Banco banco = null;
		ArrayList array = new ArrayList();
		CallableStatement cs = null;
		ResultSet rs = null;
		try {
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario,senha);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.getMessage() + " Erro no metodo verificaSeTemSchema() - 1",
					"Erro !", JOptionPane.ERROR_MESSAGE);
		}
		try {
			// Errors here, including a connection that failed to open above, are ignored, and the
			// plain check runs next.
			try{
				banco.setResultSet("select * from sysobjects so, sys.synonyms ss  where so.xtype = 'u' and so.name = ss.name  order by so.name");
				rs = banco.getResultSet();
				if(rs.next()){
					return "TEM_SCHEMA";
				}
			}catch(Exception e){
				
			}
			
			if(array.size() == 0){
				// Opens its own connection, so this check runs even if the first one failed.
				banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario,senha);
				banco.setResultSet("select * from sysobjects where xtype = 'u' order by name");
				rs = banco.getResultSet();					
				if(rs.next()){	
					return "NAO_TEM_SCHEMA";		
				}
				return "NENHUM_OBJETO_ENCONTRADO";
			}
		} catch (Exception e) {		
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.getMessage() + " Erro no metodo verificaSeTemSchema() - 3",
					"Erro !", JOptionPane.ERROR_MESSAGE);
			return "NENHUM_OBJETO_ENCONTRADO";			
		}		
		return "NENHUM_OBJETO_ENCONTRADO";
	}
	
	/**
	 * Seleciona todos os synonyms (tabelas)
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @return String[] no array (sendo cada posição um Synonyms separado por "###" enter os comandos da criação
	 */
	public String[] getSynonymsDasTabelasMSSqlServer(String servidor, String dataBase,
			String conectionString, String driverCaminho, String usuario,
			String senha) {
		// Lists user tables, procedures, triggers and views (types U, P, TR, V), whose uid is
		// matched against the schema map.
		ArrayList array = new ArrayList();
		Banco banco = null;
		ResultSet rs = null;
		HashMap mapaDeSchemas = new HashMap();
		try {
			mapaDeSchemas = getListaDeSchemasMSSqlServer(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario,senha);
			banco.setResultSet("SELECT * FROM SYSOBJECTS WHERE TYPE = 'U' OR TYPE = 'P' OR TYPE = 'TR' OR TYPE = 'V'");
			rs = banco.getResultSet();					
			String name = ""; 
			String uid = ""; 
			String create="";
			String schema = "";
			while(rs.next()){
				name = rs.getString("name");
				uid = String.valueOf(rs.getInt("uid"));
				// The uid is turned into a string because the schema map is keyed by schema_id as
				// text.
				schema = (String) mapaDeSchemas.get(uid);
				if(schema == null || schema.equals("")){
					System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					System.out.println("Schema não encontrado para a tabela '"+name+"'  uid = '"+uid+"'");
					System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					// For an unknown schema, the entry holds a name with a marker suffix, an SQL
					// comment and an empty third part.
					array.add(name+"_SchemaNAOEncontrado"+"###"+"--Schema não encontrado para a tabela '"+name+"'  uid = '"+uid+"'"+"###");
				}else{
					// Objects in dbo get no synonym. Example: CLIENTE in schema vendas gives
					// "CLIENTE###CREATE SYNONYM CLIENTE FOR vendas.CLIENTE###vendas".
					if(!schema.equals("dbo")){
						create = name+"###"+"CREATE SYNONYM "+name+" FOR "+schema+"."+name+"###"+schema;
						array.add(create);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace(); 
			JOptionPane.showMessageDialog(null,
					e.getMessage()
					+ "\r\n Erro ! Verifique se o número da porta é mesmo o padrão 1433 ou outro, \r\n verifique se o nome da database, servidor, usuario e senha estão corretos !",
					"Erro de configuração da conexão",
					JOptionPane.ERROR_MESSAGE);								
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					e.getMessage() + " Erro ! Verifique se o caminho do driver informado na tela está correto ! ",
					"Erro !", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				if (banco != null) {
					banco.releaseResultSet();
					banco.releaseStatement();
					banco.releaseConnection();
				}
			} catch (SQLException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,
						e.getMessage() + " Erro no método: getSynonymsDasTabelas() - 4",
						"Erro !", JOptionPane.ERROR_MESSAGE);
			}
		}
		return (String[]) array.toArray(new String[] {});			
	}	
	
	/**
	 * Puxa a lista de Schemas existentes no banco
	 * @param servidor
	 * @param dataBase
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @return
	 */
	public HashMap getListaDeSchemasMSSqlServer(String servidor, String dataBase,
			String conectionString, String driverCaminho, String usuario,
			String senha) {
		// Keys are schema_id as text, e.g. 1 becomes "1". Any failure is silent and leaves the map
		// partly filled or empty.
		HashMap mapa = new HashMap();
		Banco banco = null;
		ResultSet rs = null;
		try {
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario,senha);
			banco.setResultSet("SELECT * FROM sys.schemas");
			rs = banco.getResultSet();					
			while(rs.next()){
				String name = rs.getString("name"); 
				int uid = rs.getInt("schema_id"); 
				mapa.put(uid+"",name);
			}
		} catch (Throwable e) {
			
		} finally {
			try {
				if (banco != null) {
					banco.releaseResultSet();
					banco.releaseStatement();
					banco.releaseConnection();
				}
			} catch (SQLException e) {
			}
		}
		return mapa;			
	}	
	
	/**
	 * Pega campos DEFAULTS
	 * @param cs
	 * @return
	 */
	public HashMap getDefaultMSSqlServer(CallableStatement cs) {
		// Maps a column name to the text of its default.
		HashMap map = new HashMap();
		try {			
			// Avança seis resultados do sp_help até o de constraints
			boolean result = cs.getMoreResults();
			result = cs.getMoreResults();
			result = cs.getMoreResults();
			result = cs.getMoreResults();		
			result = cs.getMoreResults();
			result = cs.getMoreResults();
			ResultSet rs = cs.getResultSet();
			String tabela = "";
			String valor = "";
			// Only DEFAULT rows are used. The last word of constraint_type is taken as the column
			// name.
			while ((rs != null) && (rs.next())) {
				if(rs.getString("constraint_type").startsWith("DEFAULT")){
					String[] aux = rs.getString("constraint_type").split(" ");
					tabela = aux[aux.length - 1];
					// Drops the outer parentheses: "(0)" becomes "0" and "((0))" becomes "(0)".
					valor = rs.getString("constraint_keys").substring(1, rs.getString("constraint_keys").length() - 1);
					map.put(tabela, valor);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return map;
	}	

}
